// Stand-in for Minecraft's FormattedCharSequence: styled code points handed to a sink in order.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    boolean accept(Sink sink);

    static FormattedCharSequence forward(final String text, final Style style) {
        return sink -> {
            for (int index = 0; index < text.length(); index = text.offsetByCodePoints(index, 1)) {
                // Lone surrogates pass through here; the game sends U+FFFD instead.
                if (!sink.accept(index, style, text.codePointAt(index))) {
                    return false;
                }
            }
            return true;
        };
    }

    @FunctionalInterface
    interface Sink {
        boolean accept(int index, Style style, int codePoint);
    }
}
