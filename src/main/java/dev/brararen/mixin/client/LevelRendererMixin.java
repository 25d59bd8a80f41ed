package dev.brararen.mixin.client;

import dev.brararen.BraraRen;

import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LevelRenderer.class)
abstract class LevelRendererMixin {
  /**
   * Chunk rendering takes each block's packed light from here, so its block light goes through the
   * remap table.
   */
  @Inject(method = "getLightColor", at = @At("RETURN"), cancellable = true)
  private static void braraRen$remapLight(CallbackInfoReturnable<Integer> cir) {
    cir.setReturnValue(BraraRen.remapPackedLight(cir.getReturnValueI()));
  }
}
