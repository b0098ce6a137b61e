// Stand-in for Minecraft's GuiGraphicsExtractor: each text drawn is kept with its place and printed.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();

    /**
     * Color and shadow are ignored and nothing is drawn; the game draws with them, while this stub
     * records only text and position.
     */
    public void text(final Font font, final String text, final int x, final int y, final int color, final boolean shadow) {
        draw(text, x, y);
    }

    public void text(final Font font, final Component text, final int x, final int y, final int color, final boolean shadow) {
        draw(text.getString(), x, y);
    }

    public void text(final Font font, final FormattedCharSequence text, final int x, final int y, final int color, final boolean shadow) {
        StringBuilder plain = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            plain.appendCodePoint(codePoint);
            return true;
        });
        draw(plain.toString(), x, y);
    }

    /** Centred on x, and drawn through the Component overload as the game does. */
    public void centeredText(final Font font, final Component text, final int x, final int y, final int color) {
        text(font, text, x - font.width(text.getString()) / 2, y, color, true);
    }

    private void draw(final String text, final int x, final int y) {
        String line = "[draw " + x + "," + y + "] " + text;
        drawn.add(line);
        System.out.println(line);
    }
}
