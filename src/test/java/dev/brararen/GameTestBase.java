/*
 * Helpers for the game-level tests. Each subclass builds a stub Minecraft in a temporary game
 * directory during its @BeforeAll, then drives it by setting keys and ticking and by working the
 * open screen's widgets by index. It reads back the screen's text, the block light of the rendered
 * section and the overlay message. Every helper uses the static minecraft field, so none of them
 * may run before @BeforeAll has set it.
 */
package dev.brararen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.MutableComponent;

import org.junit.jupiter.api.io.TempDir;

/** Drives the game as the start does; each test class runs in a JVM of its own with its own game directory. */
abstract class GameTestBase {
    @TempDir
    static Path gameDir;
    static Minecraft minecraft;

    /**
     * Ticks right after changing the key, so code that reads the mappings during a tick sees the
     * change.
     */
    static void press(int key) {
        KeyMapping.set(key, true);
        minecraft.tick();
    }

    static void release(int key) {
        KeyMapping.set(key, false);
        minecraft.tick();
    }

    /**
     * One press, counted as one click, then a release: two ticks in all.
     */
    static void tap(int key) {
        press(key);
        release(key);
    }

    /**
     * Indices follow the screen's widget list, matching the [n] labels the screen draws; for
     * example, 1 is intensity and 5 is Done.
     */
    static void slide(int widget, double value) {
        ((AbstractSliderButton) minecraft.gui.screen().widgets.get(widget)).setValue(value);
    }

    static void click(int widget) {
        minecraft.gui.screen().widgets.get(widget).onPress();
    }

    static Collection<String> screenLines() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        minecraft.gui.screen().extractRenderState(graphics, 0, 0, 0.0f);
        return graphics.lines.values();
    }

    static int[] blockLight() {
        // Keeps bits 4 to 7 of each packed value, its block-light level; 0x9F gives 9.
        return Arrays.stream(minecraft.levelRenderer.sectionLight).map(packed -> packed >> 4 & 0xF).toArray();
    }

    /**
     * The overlay message has to be a MutableComponent, and its style is compared directly with
     * the colour.
     */
    static void assertOverlay(ChatFormatting colour, String text) {
        MutableComponent message = (MutableComponent) minecraft.gui.hud.overlayMessage;
        assertEquals(colour, message.style);
        assertEquals(text, message.getString());
    }
}
