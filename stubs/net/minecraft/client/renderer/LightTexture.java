// Stand-in for Minecraft's LightTexture (the lightmap): its block-light flicker moves at random and decays.
package net.minecraft.client.renderer;

import java.util.Random;

public class LightTexture {
    private final Random random = new Random();
    private float blockLightRedFlicker;
    /** The lightmap's block-light factor as last updated. */
    public float blockFactor;

    public void tick() {
        blockLightRedFlicker += (float) ((random.nextDouble() - random.nextDouble())
                * random.nextDouble() * random.nextDouble() * 0.1);
        blockLightRedFlicker *= 0.9f;
    }

    /** Runs each frame: the block factor is the flicker plus 1.5. */
    public void updateLightTexture() {
        // Stored in a local first: the mod's mixin changes the factor where it is stored.
        float factor = blockLightRedFlicker + 1.5f;
        blockFactor = factor;
    }
}
