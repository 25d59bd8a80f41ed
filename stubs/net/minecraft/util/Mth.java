// Stand-in for Minecraft's Mth: the one maths helper that the mod uses.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
