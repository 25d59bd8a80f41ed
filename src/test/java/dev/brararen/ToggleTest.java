/*
 * Checks the O toggle key in a fresh game. Each tap flips the mod, shows a coloured overlay, saves
 * the flag and rebuilds the chunks. A held key flips only once, and an open settings screen blocks
 * the key.
 */
package dev.brararen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ToggleTest extends GameTestBase {
    @BeforeAll
    static void start() throws Exception {
        minecraft = new Minecraft(gameDir);
    }

    @Test
    void toggleKeyFlipsRebuildsTheChunksSavesAndSaysSo() throws IOException {
        BraraRenConfig config = new BraraRenConfig(gameDir.resolve("config/light_extender.properties"));
        // Under the defaults, level i renders as remapped[i]: levels 1 and 2 rise by one, 3 to 12
        // rise by two, and 13 and above reach 15.
        int[] remapped = {0, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 15, 15};
        assertArrayEquals(remapped, blockLight());
        tap(GLFW.GLFW_KEY_O);
        assertOverlay(ChatFormatting.GRAY, "Light Extender disabled");
        assertEquals(false, config.load().enabled());
        // While disabled, the rebuilt chunks show each level unchanged.
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15}, blockLight());
        tap(GLFW.GLFW_KEY_O);
        assertOverlay(ChatFormatting.GREEN, "Light Extender enabled");
        assertEquals(true, config.load().enabled());
        assertArrayEquals(remapped, blockLight());
        // The bits above the block light survive the remap, so index 7 still has 15 from bit 20
        // up.
        assertEquals(15, minecraft.levelRenderer.sectionLight[7] >> 20);
    }

    @Test
    void aHeldKeyFlipsOnceAndAnOpenScreenBlocksIt() {
        boolean before = BraraRen.isEnabled();
        press(GLFW.GLFW_KEY_O);
        // Two presses without a release queue two clicks in the mapping, yet the mod flips only
        // once.
        press(GLFW.GLFW_KEY_O);
        release(GLFW.GLFW_KEY_O);
        assertEquals(!before, BraraRen.isEnabled());
        tap(GLFW.GLFW_KEY_K);
        // The O tap arrives while the settings screen is open, so it must not flip the mod; the
        // screen is then closed and a tick lets any queued click act.
        tap(GLFW.GLFW_KEY_O);
        minecraft.gui.screen().onClose();
        minecraft.tick();
        assertEquals(!before, BraraRen.isEnabled());
        tap(GLFW.GLFW_KEY_O);
        assertEquals(before, BraraRen.isEnabled());
    }
}
