package dev.brararen.client;

import net.minecraft.client.Minecraft;

/**
 * Rebuilds the rendered chunks, so they take their light from the current remap table.
 */
public final class BraraRenRenderRefresh {
    private BraraRenRenderRefresh() {
    }

    public static void refreshChunks() {
        Minecraft.getInstance().levelRenderer.allChanged();
    }
}
