/*
 * Checks the round trip of the settings file. A missing file loads as the defaults, saved settings
 * load back equal, and a hand-written file with bad values comes back clamped or defaulted per
 * key.
 */
package dev.brararen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BraraRenConfigTest {
    @TempDir
    Path dir;

    @Test
    void savedSettingsLoadBackAndAMissingFileGivesTheDefaults() throws IOException {
        // The nested config folder does not exist yet, so save has to create it before it writes.
        BraraRenConfig config = new BraraRenConfig(dir.resolve("config/light_extender.properties"));
        assertEquals(BraraRenSettings.defaults(), config.load());
        BraraRenSettings settings = new BraraRenSettings(false, 1.5f, 0.6f, true);
        config.save(settings);
        assertEquals(settings, config.load());
    }

    @Test
    void badValuesComeBackClampedOrAtTheirDefaults() throws IOException {
        Path file = Files.writeString(dir.resolve("light_extender.properties"),
                "enabled=maybe\nintensity=9\nedgeReach=NaN\nsteadyLights=TRUE\n");
        // "maybe" is neither true nor false, so enabled keeps its default of true. 9 clamps to
        // 2.0. "NaN" parses as a float NaN, which the record swaps for the default edge reach
        // 0.25. "TRUE" matches without regard to case.
        assertEquals(new BraraRenSettings(true, 2.0f, 0.25f, true), new BraraRenConfig(file).load());
    }
}
