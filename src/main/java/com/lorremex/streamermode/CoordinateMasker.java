/*
 * Hides text that looks like in-game coordinates, or that contains the local player's name, while
 * streamer mode is on in StreamerModeState. The entry points for String, Component and
 * FormattedCharSequence each reduce their input to plain text and test it with
 * looksLikeCoordinates, which tries four regular expressions. On a match, the whole text is
 * replaced rather than edited. Username masking is a separate pass that swaps only whole-word
 * occurrences of the player's scoreboard name for the configured mask.
 */
package com.lorremex.streamermode;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

@Environment(EnvType.CLIENT)
public final class CoordinateMasker {
    public static final String CHAT_MASK_MESSAGE = "Coordinates Suck";
    /**
     * A keyword followed anywhere later by three numbers, with any text between them, so "Block:
     * 12 64 -300" matches, and so does "chunk loaded after 3 of 10 tries in 2s".
     */
    private static final Pattern LABELED_COORDINATES = Pattern.compile(
            "(?i).*\\b(xyz|coordinates?|coords?|position|pos|block|chunk)\\b.*[-+]?\\d+(?:\\.\\d+)?.*[-+]?\\d+(?:\\.\\d+)?.*[-+]?\\d+(?:\\.\\d+)?.*"
    );
    /**
     * The labels x, y and z must come in that order, each followed by ':' or '=' and a number, as
     * in "x: 10, y=64, z: -5"; at least one non-digit must sit between the axes.
     */
    private static final Pattern AXIS_COORDINATES = Pattern.compile(
            "(?i).*\\bx\\s*[:=]\\s*[-+]?\\d+(?:\\.\\d+)?\\D+\\by\\s*[:=]\\s*[-+]?\\d+(?:\\.\\d+)?\\D+\\bz\\s*[:=]\\s*[-+]?\\d+(?:\\.\\d+)?.*"
    );
    /**
     * The same as AXIS_COORDINATES but with no separator, as in "X10 Y64 Z-5".
     */
    private static final Pattern COMPACT_AXIS_COORDINATES = Pattern.compile(
            "(?i).*\\bx\\s*[-+]?\\d+(?:\\.\\d+)?\\D+\\by\\s*[-+]?\\d+(?:\\.\\d+)?\\D+\\bz\\s*[-+]?\\d+(?:\\.\\d+)?.*"
    );
    /**
     * Three numbers of at most eight integer digits, split by a comma, slash or space, as in "100,
     * 64, -200". The lookarounds stop a number that starts or ends inside a word or a decimal from
     * counting.
     */
    private static final Pattern PLAIN_TRIPLE = Pattern.compile(
            ".*(?<![\\w.])[-+]?\\d{1,8}(?:\\.\\d+)?\\s*[,/ ]\\s*[-+]?\\d{1,8}(?:\\.\\d+)?\\s*[,/ ]\\s*[-+]?\\d{1,8}(?:\\.\\d+)?(?![\\w.]).*"
    );

    private CoordinateMasker() {
    }

    /**
     * Text already equal to the message returns at once, without running the patterns.
     */
    public static String maskIfNeeded(String text) {
        if (!StreamerModeState.isEnabled() || text == null || text.equals(StreamerModeState.getMessage())) {
            return text;
        }

        return looksLikeCoordinates(text) ? StreamerModeState.getMessage() : text;
    }

    /**
     * A replacement is flattened to a plain literal, so its styling is lost; unchanged input
     * returns the same instance with its formatting intact.
     */
    public static Component maskComponentIfNeeded(Component text) {
        if (text == null) {
            return null;
        }

        String original = text.getString();
        String masked = maskIfNeeded(original);
        return masked.equals(original) ? text : Component.literal(masked);
    }

    /**
     * Coordinate masking takes priority; username masking runs only when no coordinates are found.
     */
    public static Component maskChatComponentIfNeeded(Component text) {
        if (!StreamerModeState.isEnabled() || text == null) {
            return text;
        }

        if (looksLikeCoordinates(text.getString())) {
            return Component.literal(CHAT_MASK_MESSAGE).withStyle(ChatFormatting.OBFUSCATED);
        }

        String original = text.getString();
        String masked = maskOwnUsernameIfNeeded(original);
        return masked.equals(original) ? text : Component.literal(masked);
    }

    /**
     * Unlike chat, this uses the configurable message with an empty style.
     */
    public static FormattedCharSequence maskFormattedSequenceIfNeeded(FormattedCharSequence text) {
        if (!StreamerModeState.isEnabled() || text == null) {
            return text;
        }

        String original = toPlainString(text);
        if (!looksLikeCoordinates(original)) {
            return text;
        }

        return FormattedCharSequence.forward(StreamerModeState.getMessage(), Style.EMPTY);
    }

    /**
     * matches() must span the whole string, hence the leading and trailing .* in each pattern.
     * Without DOTALL, '.' does not cross line breaks, so multi-line text matches none of the four.
     * Callers in this class reject null first.
     */
    public static boolean looksLikeCoordinates(String text) {
        return LABELED_COORDINATES.matcher(text).matches()
                || AXIS_COORDINATES.matcher(text).matches()
                || COMPACT_AXIS_COORDINATES.matcher(text).matches()
                || PLAIN_TRIPLE.matcher(text).matches();
    }

    /**
     * Each code point is appended in order and its style dropped; returning true continues the
     * visit.
     */
    private static String toPlainString(FormattedCharSequence text) {
        StringBuilder output = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            output.appendCodePoint(codePoint);
            return true;
        });
        return output.toString();
    }

    public static String maskOwnUsernameIfNeeded(String text) {
        if (!StreamerModeState.isEnabled() || !StreamerModeState.isUsernameHidingEnabled() || text == null) {
            return text;
        }

        Minecraft client = Minecraft.getInstance();
        if (client.player == null) {
            return text;
        }

        String username = client.player.getScoreboardName();
        if (username == null || username.isBlank()) {
            return text;
        }

        // Locale.ROOT keeps case folding independent of the user's locale. This cheap check avoids
        // compiling a pattern when the name is absent.
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerUsername = username.toLowerCase(Locale.ROOT);
        // A substring hit is not enough. With the name "Steve", "Steve123" stays as it is, while
        // "<Steve> hi" becomes "<Streamer> hi". quoteReplacement makes '$' or '\' in the mask
        // literal.
        if (!lowerText.contains(lowerUsername)) {
            return text;
        }

        // Replace whole-word occurrences of the player's name only
        return Pattern
                .compile("(?i)(?<![A-Za-z0-9_])" + Pattern.quote(username) + "(?![A-Za-z0-9_])")
                .matcher(text)
                .replaceAll(Matcher.quoteReplacement(StreamerModeState.getUsernameMask()));
    }

    public static Component maskOwnUsernameComponentIfNeeded(Component text) {
        if (text == null) {
            return null;
        }

        String original = text.getString();
        String masked = maskOwnUsernameIfNeeded(original);
        return masked.equals(original) ? text : Component.literal(masked);
    }
}
