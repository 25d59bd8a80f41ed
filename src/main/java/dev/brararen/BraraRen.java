package dev.brararen;

import java.util.Objects;

/**
 * Light mapping for Minecraft's 0-15 integer block light.
 *
 * <p>Holds the live settings together with a precomputed remap table for
 * every block-light level.</p>
 */
public final class BraraRen {
    /**
     * Namespace for the key-mapping category; also used as the logger name.
     */
    public static final String MOD_ID = "light_extender";

    /** Upper bound for the extended float block-light factor. */
    static final float MAX_BLOCK_FACTOR = 3.0f;

    private static final int MIN_BLOCK_LIGHT_LEVEL = 0;
    private static final int MAX_BLOCK_LIGHT_LEVEL = 15;

    // Volatile makes one complete snapshot visible to reader threads; writers
    // are synchronized so concurrent changes do not replace each other stale.
    private static volatile State liveState = new State(BraraRenSettings.defaults());

    private BraraRen() {
    }

    public static float extendBlockLight(float vanillaFactor) {
        // Reads the volatile state once, so one call never mixes two settings versions.
        return extendBlockLight(vanillaFactor, liveState.settings);
    }

    /** Scales a positive float block factor by the intensity, capped at {@link #MAX_BLOCK_FACTOR}. */
    static float extendBlockLight(float vanillaFactor, BraraRenSettings settings) {
        Objects.requireNonNull(settings, "settings");
        // Disabled, zero and negative factors pass through unchanged.
        if (!settings.enabled() || vanillaFactor <= 0.0f) {
            return vanillaFactor;
        }
        // Example: 1.0 with intensity 1.35 gives 1.35; 2.5 gives 3.375, which is capped to 3.0.
        return Math.min(vanillaFactor * settings.intensity(), MAX_BLOCK_FACTOR);
    }

    /** Same mapping using the default settings with the given enabled flag. */
    static float extendBlockLight(float vanillaFactor, boolean enabled) {
        // Builds from the defaults on every call and ignores the live settings.
        return extendBlockLight(vanillaFactor, BraraRenSettings.defaults().withEnabled(enabled));
    }

    public static int remapBlockLightLevel(int vanillaLevel) {
        validateBlockLightLevel(vanillaLevel);
        // The index is safe only because validation runs first. The table belongs to the same
        // snapshot the call read.
        return liveState.blockLightRemap[vanillaLevel];
    }

    /**
     * Remaps a block-light level: the normalized level is bent by edge reach,
     * converted to a brightness, scaled by intensity (capped at 1) and converted
     * back to a level. Levels 0 and 15 are left unchanged.
     */
    static int remapBlockLightLevel(int vanillaLevel, BraraRenSettings settings) {
        Objects.requireNonNull(settings, "settings");
        validateBlockLightLevel(vanillaLevel);
        if (!settings.enabled() || vanillaLevel == MIN_BLOCK_LIGHT_LEVEL || vanillaLevel == MAX_BLOCK_LIGHT_LEVEL) {
            return vanillaLevel;
        }
        // Worked example with the defaults (intensity 1.35, edge reach 0.25): level 7 gives 0.467,
        // bent to 0.518, brightness 0.212, scaled to 0.286, back to 0.616, and rounds to level 9.
        double normalizedLevel = (double) vanillaLevel / MAX_BLOCK_LIGHT_LEVEL;
        // Edge reach 0-1 gives an exponent of 1.0-0.45. Values below 1 lift every level between 0
        // and 1.
        normalizedLevel = Math.pow(normalizedLevel, 1.0 - 0.55 * settings.edgeReach());
        // This and the conversion below are exact inverses. With intensity 1 and edge reach 0,
        // every level comes back unchanged.
        double brightness = normalizedLevel / (4.0 - 3.0 * normalizedLevel);
        // Capping brightness at 1 keeps the converted level at or below 15 before the min below.
        brightness = Math.min(1.0, brightness * settings.intensity());
        double remapped = 4.0 * brightness / (1.0 + 3.0 * brightness);
        int remappedLevel = Math.min(MAX_BLOCK_LIGHT_LEVEL, (int) Math.round(remapped * MAX_BLOCK_LIGHT_LEVEL));
        // Light extender must never make an input location darker.
        return Math.max(vanillaLevel, remappedLevel);
    }

    /**
     * Remaps only the block-light nibble (bits 4-7) of packed light; all other
     * bits are kept as they are.
     */
    public static int remapPackedLight(int packedLight) {
        // The shift binds tighter than the mask, so this is always 0-15 and validation cannot
        // throw here.
        int vanillaLevel = packedLight >>> 4 & 0xF;
        return (packedLight & ~0xF0) | remapBlockLightLevel(vanillaLevel) << 4;
    }

    public static boolean isEnabled() {
        return liveState.settings.enabled();
    }

    public static float intensity() {
        return liveState.settings.intensity();
    }

    public static float edgeReach() {
        return liveState.settings.edgeReach();
    }

    public static boolean steadyLights() {
        return liveState.settings.steadyLights();
    }

    /** Returns one coherent immutable configuration snapshot. */
    public static BraraRenSettings snapshot() {
        return liveState.settings;
    }

    public static synchronized void setSettings(BraraRenSettings settings) {
        liveState = new State(Objects.requireNonNull(settings, "settings"));
    }

    /**
     * The read-modify-write runs under the class lock, so concurrent setters never lose an update.
     * setSettings re-enters the same lock.
     */
    public static synchronized void setEnabled(boolean enabled) {
        setSettings(liveState.settings.withEnabled(enabled));
    }

    public static synchronized void setIntensity(float intensity) {
        setSettings(liveState.settings.withIntensity(intensity));
    }

    public static synchronized void setEdgeReach(float edgeReach) {
        setSettings(liveState.settings.withEdgeReach(edgeReach));
    }

    public static synchronized void setSteadyLights(boolean steadyLights) {
        setSettings(liveState.settings.withSteadyLights(steadyLights));
    }

    /** Returns the enabled state after the toggle. */
    public static synchronized boolean toggle() {
        setSettings(liveState.settings.withEnabled(!liveState.settings.enabled()));
        // Read back while still holding the lock, so this is the value this toggle wrote.
        return liveState.settings.enabled();
    }

    private static void validateBlockLightLevel(int vanillaLevel) {
        if (vanillaLevel < MIN_BLOCK_LIGHT_LEVEL || vanillaLevel > MAX_BLOCK_LIGHT_LEVEL) {
            throw new IllegalArgumentException(
                    "Block-light level must be between 0 and 15: " + vanillaLevel
            );
        }
    }

    /**
     * Immutable once built. Publishing it through the volatile field gives readers the settings
     * and their matching table together.
     */
    private static final class State {
        private final BraraRenSettings settings;
        private final int[] blockLightRemap;

        private State(BraraRenSettings settings) {
            this.settings = settings;
            this.blockLightRemap = new int[MAX_BLOCK_LIGHT_LEVEL + 1];
            // The table is rebuilt for all 16 levels on every settings change, so lookups never
            // compute the curve.
            for (int level = 0; level <= MAX_BLOCK_LIGHT_LEVEL; level++) {
                blockLightRemap[level] = remapBlockLightLevel(level, settings);
            }
        }
    }
}
