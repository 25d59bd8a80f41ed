/*
 * Once the options constructor has finished, adds the mod's key mappings to the game's by swapping
 * the shadowed final keyMappings array for a longer copy. The copy holds the game's mappings
 * first, then those of BraraRenKeyMappings.ALL.
 */
package dev.brararen.mixin.client;

import dev.brararen.client.BraraRenKeyMappings;

import java.util.Arrays;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Options.class)
abstract class OptionsMixin {
  @Shadow
  @Final
  @Mutable
  public KeyMapping[] keyMappings;

  /**
   * Appends the mod's mappings to the game's own, so the Key Binds list shows them.
   */
  @Inject(method = "<init>", at = @At("TAIL"))
  private void braraRen$addKeyMappings(CallbackInfo ci) {
    // The copy keeps the game's entries at the front and leaves the tail null for the arraycopy to
    // fill. For example, two game mappings and two of the mod's give length four, with the mod's
    // at indices 2 and 3.
    KeyMapping[] mappings = Arrays.copyOf(keyMappings, keyMappings.length + BraraRenKeyMappings.ALL.length);
    System.arraycopy(BraraRenKeyMappings.ALL, 0, mappings, keyMappings.length, BraraRenKeyMappings.ALL.length);
    keyMappings = mappings;
  }
}
