package dev.brararen.mixin.client;

import dev.brararen.BraraRen;

import net.minecraft.client.renderer.LightTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(LightTexture.class)
abstract class LightTextureMixin {
  @Shadow
  private float blockLightRedFlicker;

  /**
   * With steady lights on, the flicker is left out, so the block factor stays the same from tick to tick.
   */
  @Redirect(
    method = "updateLightTexture",
    at = @At(value = "FIELD", target = "Lnet/minecraft/client/renderer/LightTexture;blockLightRedFlicker:F")
  )
  private float braraRen$steadyFlicker(LightTexture lightTexture) {
    return BraraRen.steadyLights() ? 0.0f : blockLightRedFlicker;
  }

  /**
   * The lightmap's block-light factor goes through the mod's float mapping.
   */
  @ModifyVariable(method = "updateLightTexture", at = @At("STORE"), ordinal = 0)
  private float braraRen$extendBlockFactor(float blockFactor) {
    return BraraRen.extendBlockLight(blockFactor);
  }
}
