// Stand-in for Minecraft's main class: a text-mode game that reads one command a line from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final String HELP =
            "Commands: press KEY, release KEY, tick [N], click N, slide N V, keys, light, lightmap, quit";

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        // The first argument, or an empty path when none is given, is simply handed to Minecraft;
        // the game's own main instead parses named command-line options and opens a window.
        Minecraft minecraft = new Minecraft(Path.of(args.length > 0 ? args[0] : ""));
        System.out.println(HELP);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        Component shown = null;
        for (String line; (line = input.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().toUpperCase(Locale.ROOT).split("\\s+");
            Screen screen = minecraft.gui.screen();
            try {
                switch (words[0]) {
                    case "PRESS", "RELEASE" -> {
                        // Keys come from typed words rather than GLFW input events: a word's first
                        // letter serves as the key code, since GLFW's letter key codes equal their
                        // uppercase ASCII values.
                        int key = words[1].equals("ESCAPE") ? GLFW.GLFW_KEY_ESCAPE : words[1].charAt(0);
                        KeyMapping.set(key, words[0].equals("PRESS"));
                        if (key == GLFW.GLFW_KEY_ESCAPE && words[0].equals("PRESS") && screen != null) {
                            screen.onClose();
                        }
                        minecraft.tick();
                    }
                    case "TICK" -> {
                        for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                            minecraft.tick();
                        }
                    }
                    case "CLICK" -> screen.widgets.get(Integer.parseInt(words[1])).onPress();
                    case "SLIDE" -> ((AbstractSliderButton) screen.widgets.get(Integer.parseInt(words[1])))
                            .setValue(Double.parseDouble(words[2]));
                    case "KEYS" -> {
                        for (KeyMapping mapping : minecraft.options.keyMappings) {
                            Identifier category = mapping.category.id();
                            System.out.println(Component.translatable("key.category." + category.namespace() + "."
                                    + category.path()).getString() + ": "
                                    + Component.translatable(mapping.name).getString() + " = " + (char) mapping.key);
                        }
                    }
                    case "LIGHT" -> {
                        StringBuilder levels = new StringBuilder("block light:");
                        for (int packed : minecraft.levelRenderer.sectionLight) {
                            levels.append(' ').append(packed >> 4 & 0xF);
                        }
                        System.out.println(levels);
                    }
                    case "LIGHTMAP" -> {
                        minecraft.lightTexture.updateLightTexture();
                        System.out.println("block factor: " + minecraft.lightTexture.blockFactor);
                    }
                    default -> System.out.println(HELP);
                }
            } catch (RuntimeException exception) {
                System.out.println("Cannot do that: " + exception);
            }
            Component overlay = minecraft.gui.hud.overlayMessage;
            if (overlay != shown) {
                shown = overlay;
                Object colour = overlay instanceof MutableComponent text ? text.style : null;
                System.out.println("Overlay (" + colour + "): " + overlay.getString());
            }
            if (minecraft.gui.screen() != null) {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                minecraft.gui.screen().extractRenderState(graphics, 0, 0, 0.0f);
                graphics.lines.values().forEach(text -> System.out.println("  | " + text));
            }
        }
    }
}
