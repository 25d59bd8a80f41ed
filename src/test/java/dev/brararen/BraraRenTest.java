/*
 * Unit checks on BraraRen's light mapping and BraraRenSettings' clamping, with no game running:
 * level remapping under various settings, packed light in which only the block-light nibble
 * changes, a block factor scaled and then capped, and clamping of settings.
 */
package dev.brararen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BraraRenTest {
    @Test
    void remapBrightensMidLevelsOnlyAndRefusesLevelsOutOfRange() {
        BraraRenSettings defaults = BraraRenSettings.defaults();
        // With the defaults, mid level 7 rises to 9, while the ends 0 and 15 stay put.
        assertEquals(9, BraraRen.remapBlockLightLevel(7, defaults));
        assertEquals(0, BraraRen.remapBlockLightLevel(0, defaults));
        assertEquals(15, BraraRen.remapBlockLightLevel(15, defaults));
        assertEquals(7, BraraRen.remapBlockLightLevel(7, defaults.withEnabled(false)));
        // Intensity 1.0 with edge reach 0 leaves every level as it is, and even the strongest
        // settings never lower a level.
        for (int level = 0; level <= 15; level++) {
            assertEquals(level, BraraRen.remapBlockLightLevel(level, new BraraRenSettings(true, 1.0f, 0.0f, false)));
            assertTrue(BraraRen.remapBlockLightLevel(level, new BraraRenSettings(true, 2.0f, 1.0f, false)) >= level);
        }
        // The one-argument form rejects 16 too, so valid levels run from 0 to 15.
        assertThrows(IllegalArgumentException.class, () -> BraraRen.remapBlockLightLevel(16));
        assertThrows(IllegalArgumentException.class, () -> BraraRen.remapBlockLightLevel(-1, defaults));
    }

    @Test
    void packedLightKeepsEveryBitButTheBlockLight() {
        // Block light sits in bits 4 to 7, so 0x7F holds level 7, which the defaults map to 9,
        // giving 0x9F. The 0xF0 in the upper half and the low nibble F come through unchanged.
        assertEquals(0xF0_009F, BraraRen.remapPackedLight(0xF0_007F));
    }

    @Test
    void blockFactorIsScaledByTheIntensityUpToTheCap() {
        BraraRenSettings settings = BraraRenSettings.defaults().withIntensity(2.0f);
        // Intensity 2 doubles a factor of 1.0 to 2.0. A factor of 2.0 would double to 4.0 but
        // stops at MAX_BLOCK_FACTOR, and disabled settings pass the factor through unchanged.
        assertEquals(2.0f, BraraRen.extendBlockLight(1.0f, settings));
        assertEquals(BraraRen.MAX_BLOCK_FACTOR, BraraRen.extendBlockLight(2.0f, settings));
        assertEquals(2.0f, BraraRen.extendBlockLight(2.0f, settings.withEnabled(false)));
    }

    @Test
    void settingsAreClampedAndNonFiniteValuesTakeTheDefaults() {
        // 5.0 lies above the intensity range and -1.0 below the edge-reach range, so each takes
        // its nearest bound.
        BraraRenSettings settings = new BraraRenSettings(true, 5.0f, -1.0f, false);
        assertEquals(BraraRenSettings.MAX_INTENSITY, settings.intensity());
        assertEquals(BraraRenSettings.MIN_EDGE_REACH, settings.edgeReach());
        // Non-finite values are not clamped to a bound; they take the defaults instead.
        settings = settings.withIntensity(Float.NaN).withEdgeReach(Float.POSITIVE_INFINITY);
        assertEquals(BraraRenSettings.DEFAULT_INTENSITY, settings.intensity());
        assertEquals(BraraRenSettings.DEFAULT_EDGE_REACH, settings.edgeReach());
    }
}
