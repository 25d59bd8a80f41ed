/*
 * Runs at the end of each client tick to handle two key mappings: one opens the settings screen,
 * the other flips the mod's enabled state, saves it and reports the result in the overlay above
 * the hotbar. Both act only when no screen is open.
 */
package dev.brararen.mixin.client;

import dev.brararen.client.BraraRenClientState;
import dev.brararen.client.BraraRenKeyMappings;
import dev.brararen.client.BraraRenSettingsScreen;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
abstract class MinecraftMixin {
  /**
   * Cleared when the toggle fires and set again only once the key is up, so holding the key
   * toggles just once.
   */
  @Unique
  private boolean braraRen$toggleArmed = true;

  @Inject(method = "tick()V", at = @At("TAIL"))
  private void braraRen$handleKeys(CallbackInfo ci) {
    Minecraft minecraft = (Minecraft) (Object)this;

    KeyMapping openSettings = BraraRenKeyMappings.SETTINGS;
    // consumeClick runs before the screen check, so one queued press is used up even while a
    // screen is open.
    if (openSettings.consumeClick() && minecraft.gui.screen() == null) {
      while (openSettings.consumeClick()) {
        // Discard stacked presses. Only one settings screen should open for one tick.
      }
      minecraft.gui.setScreen(new BraraRenSettingsScreen(null));
    }

    KeyMapping toggle = BraraRenKeyMappings.TOGGLE;
    // Clicks are drained every tick, so presses made while a screen is open are dropped, not
    // replayed later.
    boolean toggleClicked = toggle.consumeClick();
    while (toggle.consumeClick()) {
      // Discard held-key repeats; the first click alone flips the mod.
    }
    if (toggleClicked && braraRen$toggleArmed && minecraft.gui.screen() == null) {
      braraRen$toggleArmed = false;
      BraraRenClientState.ToggleResult result = BraraRenClientState.toggleAndSave();
      MutableComponent message = Component.translatable(result.enabled()
        ? "message.light_extender.enabled"
        : "message.light_extender.disabled");
      // A failed save shows yellow with a suffix; otherwise green means enabled and gray means
      // disabled.
      if (result.persisted()) {
        message.withStyle(result.enabled() ? ChatFormatting.GREEN : ChatFormatting.GRAY);
      } else {
        message.append(Component.translatable("message.light_extender.not_persisted_suffix"))
          .withStyle(ChatFormatting.YELLOW);
      }
      // Shown as an overlay message above the hotbar.
      minecraft.gui.hud.setOverlayMessage(message, false);
    }
    if (!toggle.isDown()) {
      braraRen$toggleArmed = true;
    }
  }
}
