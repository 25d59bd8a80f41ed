/*
 * Holds the four user settings as an immutable record whose compact constructor passes intensity
 * and edge reach through normalize. Because every with-method builds its copy through that same
 * constructor, no instance can hold an out-of-range value, whichever way it was made. Callers
 * change a setting by swapping in a new record, never by mutating one.
 */
package dev.brararen;

/**
 * Immutable user configuration.
 *
 * <p>Intensity and edge reach are clamped to their ranges; non-finite values
 * fall back to the defaults.</p>
 */
public record BraraRenSettings(boolean enabled, float intensity, float edgeReach, boolean steadyLights) {
    public static final boolean DEFAULT_ENABLED = true;
    public static final float DEFAULT_INTENSITY = 1.35f;
    public static final float MIN_INTENSITY = 1.0f;
    public static final float MAX_INTENSITY = 2.0f;
    public static final float DEFAULT_EDGE_REACH = 0.25f;
    public static final float MIN_EDGE_REACH = 0.0f;
    public static final float MAX_EDGE_REACH = 1.0f;
    public static final boolean DEFAULT_STEADY_LIGHTS = false;

    /**
     * Built once at class load, so defaults() hands out this same instance on every call.
     */
    private static final BraraRenSettings DEFAULTS = new BraraRenSettings(
            DEFAULT_ENABLED,
            DEFAULT_INTENSITY,
            DEFAULT_EDGE_REACH,
            DEFAULT_STEADY_LIGHTS
    );

    /**
     * Reassigning the parameters in a compact constructor changes what the fields store: intensity
     * 5.0 is kept as 2.0, and NaN as 1.35.
     */
    public BraraRenSettings {
        intensity = normalize(intensity, MIN_INTENSITY, MAX_INTENSITY, DEFAULT_INTENSITY);
        edgeReach = normalize(edgeReach, MIN_EDGE_REACH, MAX_EDGE_REACH, DEFAULT_EDGE_REACH);
    }

    public static BraraRenSettings defaults() {
        return DEFAULTS;
    }

    public BraraRenSettings withEnabled(boolean value) {
        return new BraraRenSettings(value, intensity, edgeReach, steadyLights);
    }

    /**
     * The value still goes through the constructor, so 0.5 is stored as 1.0 and 3.0 as 2.0.
     */
    public BraraRenSettings withIntensity(float value) {
        return new BraraRenSettings(enabled, value, edgeReach, steadyLights);
    }

    public BraraRenSettings withEdgeReach(float value) {
        return new BraraRenSettings(enabled, intensity, value, steadyLights);
    }

    public BraraRenSettings withSteadyLights(boolean value) {
        return new BraraRenSettings(enabled, intensity, edgeReach, value);
    }

    /**
     * Non-finite input is caught first because Math.min and Math.max would pass NaN straight
     * through. Finite input is clamped, so edge reach -0.2 gives max(0, min(1, -0.2)) = 0.
     */
    private static float normalize(float value, float minimum, float maximum, float fallback) {
        if (!Float.isFinite(value)) {
            return fallback;
        }
        return Math.max(minimum, Math.min(maximum, value));
    }
}
