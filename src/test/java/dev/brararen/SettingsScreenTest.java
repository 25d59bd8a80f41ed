/*
 * Works the settings screen through the K key. It covers stacked presses, the Escape, Reset and
 * Done paths for the draft, and what steady lights do to the block factor. All tests share one
 * game and one static settings state, so each starts from whatever an earlier test left behind.
 */
package dev.brararen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brararen.client.BraraRenClientState;
import dev.brararen.client.BraraRenSettingsScreen;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class SettingsScreenTest extends GameTestBase {
    @BeforeAll
    static void start() throws Exception {
        minecraft = new Minecraft(gameDir);
    }

    @Test
    void stackedSettingsPressesOpenOneScreen() {
        // The key is set down once before the tap, which queues two clicks, yet only one screen
        // may open, and a single close removes it.
        KeyMapping.set(GLFW.GLFW_KEY_K, true);
        tap(GLFW.GLFW_KEY_K);
        assertInstanceOf(BraraRenSettingsScreen.class, minecraft.gui.screen());
        minecraft.gui.screen().onClose();
        // Ticks after closing, so a click still queued would reopen the screen here.
        minecraft.tick();
        assertNull(minecraft.gui.screen());
    }

    @Test
    void doneAppliesAndSavesTheDraftResetRestartsItAndEscapeDropsIt() throws IOException {
        BraraRenSettings before = BraraRen.snapshot();
        tap(GLFW.GLFW_KEY_K);
        slide(1, 0.5);
        // Widget 3 flips steady lights in the draft only. Escape then drops the draft, so the
        // applied settings stay as they were.
        click(3);
        minecraft.gui.screen().onClose();
        assertEquals(before, BraraRen.snapshot());

        tap(GLFW.GLFW_KEY_K);
        slide(1, 1.0);
        click(4);
        // After Reset the list shows intensity at 135% rather than the 200% the slider was just
        // set to, so Reset threw away the slider change.
        assertEquals(List.of("Light Extender", "[0] Enabled: ON", "[1] Intensity: 135%", "[2] Edge reach: 25%",
                "[3] Steady lights: OFF", "Intensity and edge reach rebuild the chunks when applied. Steady",
                "lights stops the flicker.", "Shader pack: Iris is not installed.", "[4] Reset", "[5] Done"),
                List.copyOf(screenLines()));
        // The edge-reach slider at 0.62 ends up as edge reach 0.6 in the applied settings.
        slide(2, 0.62);
        click(3);
        // Steady lights went from OFF to ON; Done then applies and saves the draft and closes the
        // screen.
        click(5);
        assertNull(minecraft.gui.screen());
        BraraRenSettings applied = new BraraRenSettings(true, 1.35f, 0.6f, true);
        assertEquals(applied, BraraRen.snapshot());
        // Reading the file back gives the same settings, so Done saved them as well as applying
        // them.
        assertEquals(applied, new BraraRenConfig(gameDir.resolve("config/light_extender.properties")).load());
        // The rendered block light at index 7 equals the remap of level 7 under the new settings,
        // showing that the chunks were rebuilt.
        assertEquals(BraraRen.remapBlockLightLevel(7), blockLight()[7]);
    }

    @Test
    void steadyLightsHoldTheBlockFactorAndTheFlickerStaysWithoutThem() {
        Set<Float> factors = new HashSet<>();
        for (boolean steady : new boolean[] {true, false}) {
            // Applies the settings directly, without the screen, once with steady lights on and
            // once with them off.
            BraraRenClientState.applyAndSave(BraraRenSettings.defaults().withIntensity(1.5f).withSteadyLights(steady));
            for (int tick = 0; tick < 10; tick++) {
                minecraft.tick();
                // Rebuilds the lightmap by hand after each tick so that blockFactor reflects that
                // tick's flicker.
                minecraft.lightTexture.updateLightTexture();
                factors.add(minecraft.lightTexture.blockFactor);
            }
            // The set carries over between passes. The steady pass runs first, so it must see only
            // 2.25. The flickering pass needs more than five distinct values across its ten ticks,
            // counting the steady value as well.
            assertTrue(steady ? factors.equals(Set.of(2.25f)) : factors.size() > 5, factors::toString);
        }
    }
}
