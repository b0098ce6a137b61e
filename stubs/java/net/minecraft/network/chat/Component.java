// Stand-in for Minecraft's text component: literal text and its styles.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.ArrayList;
import java.util.List;

public final class Component {
    private final String text;
    private final List<ChatFormatting> styles = new ArrayList<>();

    private Component(final String text) {
        this.text = text;
    }

    public static Component literal(final String text) {
        return new Component(text);
    }

    public Component withStyle(final ChatFormatting style) {
        styles.add(style);
        return this;
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        // Prints the text and its style names, unlike the game's toString.
        return styles.isEmpty() ? text : text + " " + styles;
    }
}
