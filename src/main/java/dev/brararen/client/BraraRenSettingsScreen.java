/*
 * Supplies the base screen's two hooks: switching screens through the client gui, and building a
 * fresh instance that keeps the same parent.
 */
package dev.brararen.client;

import dev.brararen.BraraRenSettings;

import net.minecraft.client.gui.screens.Screen;

public final class BraraRenSettingsScreen extends BraraRenSettingsScreenBase {
    public BraraRenSettingsScreen(Screen parent) {
        super(parent);
    }

    /**
     * Used only by recreate, to open a screen on a given draft.
     */
    private BraraRenSettingsScreen(Screen parent, BraraRenSettings settings) {
        super(parent, settings);
    }

    @Override
    protected void showScreen(Screen screen) {
        minecraft.gui.setScreen(screen);
    }

    @Override
    protected BraraRenSettingsScreenBase recreate(BraraRenSettings settings) {
        return new BraraRenSettingsScreen(parent, settings);
    }
}
