// Stand-in for Minecraft's GuiGraphicsExtractor: keeps the lines drawn, in screen order, for the text-mode game to print.
package net.minecraft.client.gui;

import java.util.SortedMap;
import java.util.TreeMap;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphicsExtractor {
    public final SortedMap<Long, String> lines = new TreeMap<>();

    public void text(int x, int y, String text) {
        lines.put(y * 10_000L + x, text);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(x, y, text.getString());
    }

    public void centeredText(Font font, FormattedCharSequence text, int x, int y, int color) {
        text(x, y, text.text());
    }
}
