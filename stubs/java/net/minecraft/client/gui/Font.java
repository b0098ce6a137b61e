// Stand-in for Minecraft's font: a fixed 6 pixels a character stands in for the glyph widths.
package net.minecraft.client.gui;

public class Font {
    public int width(final String text) {
        return text.length() * 6;
    }
}
