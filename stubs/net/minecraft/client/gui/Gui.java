// Stand-in for Minecraft's Gui: the open screen and the HUD.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Gui {
    public final Hud hud = new Hud();
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    /** Opens the screen, inited at the window's size; null closes. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(minecraft, 427, 240);
        }
    }

    public static class Hud {
        /** The message shown above the hotbar. */
        public Component overlayMessage;

        public void setOverlayMessage(Component message, boolean animate) {
            overlayMessage = message;
        }
    }
}
