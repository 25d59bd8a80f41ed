/*
 * At client start, loads the saved settings into the live state through
 * BraraRenClientState.initialize.
 */
package dev.brararen.client;

import net.fabricmc.api.ClientModInitializer;

public final class BraraRenClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BraraRenClientState.initialize();
    }
}
