/*
 * Starts the game with a plain file standing where the config folder belongs, then checks two
 * things. Startup still yields the defaults, and changes made by key or on the settings screen
 * still take effect for the session while a warning reports the failed save.
 */
package dev.brararen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The config folder is a file here, so the settings can be neither read nor saved. */
class SaveFailureTest extends GameTestBase {
    @BeforeAll
    static void start() throws Exception {
        // Created before the game starts, so the startup load runs into it.
        Files.createFile(gameDir.resolve("config"));
        minecraft = new Minecraft(gameDir);
    }

    @Test
    void failedSavesKeepTheChangesForTheSessionAndSaySo() {
        assertEquals(BraraRenSettings.defaults(), BraraRen.snapshot());
        tap(GLFW.GLFW_KEY_O);
        assertOverlay(ChatFormatting.YELLOW, "Light Extender disabled (not saved)");
        assertFalse(BraraRen.isEnabled());

        tap(GLFW.GLFW_KEY_K);
        // Puts the intensity slider at its top end, which reads back below as 2.0.
        slide(1, 1.0);
        // Done applies the draft. The save then fails because Files.createDirectories cannot turn
        // the existing config file into a folder.
        click(5);
        assertTrue(screenLines().contains("Could not save the settings; they apply for this session only."));
        assertEquals(2.0f, BraraRen.intensity());
    }
}
