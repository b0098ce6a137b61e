/*
 * Static store for the streamer mode settings, read and written by the masker, the commands, the
 * HUD element and the settings screen. The fields hold their initial values until a setter runs.
 * The mode starts off, while overlay, username hiding and bedrock replacement start on; all three
 * of those act only while the mode is on.
 */
package com.lorremex.streamermode;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class StreamerModeState {
    /**
     * Used at startup and whenever setMessage receives null or blank text.
     */
    public static final String DEFAULT_MESSAGE = "Streamer Mode Enabled";
    /**
     * Used at startup and whenever setUsernameMask receives null or blank text.
     */
    public static final String DEFAULT_USERNAME_MASK = "Streamer";
    private static boolean enabled;
    private static boolean overlayEnabled = true;
    private static boolean usernameHidingEnabled = true;
    private static boolean bedrockToDeepslateEnabled = true;
    private static String message = DEFAULT_MESSAGE;
    private static String usernameMask = DEFAULT_USERNAME_MASK;

    private StreamerModeState() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        StreamerModeState.enabled = enabled;
    }

    public static boolean isOverlayEnabled() {
        return overlayEnabled;
    }

    public static void setOverlayEnabled(boolean overlayEnabled) {
        StreamerModeState.overlayEnabled = overlayEnabled;
    }

    public static boolean isUsernameHidingEnabled() {
        return usernameHidingEnabled;
    }

    public static void setUsernameHidingEnabled(boolean usernameHidingEnabled) {
        StreamerModeState.usernameHidingEnabled = usernameHidingEnabled;
    }

    public static boolean isBedrockToDeepslateEnabled() {
        return bedrockToDeepslateEnabled;
    }

    public static void setBedrockToDeepslateEnabled(boolean bedrockToDeepslateEnabled) {
        StreamerModeState.bedrockToDeepslateEnabled = bedrockToDeepslateEnabled;
    }

    /**
     * Both flags are required. With the mode off and bedrock replacement on, this is false, so the
     * pack is deselected.
     */
    public static boolean shouldReplaceBedrock() {
        return enabled && bedrockToDeepslateEnabled;
    }

    public static String getMessage() {
        return message;
    }

    /**
     * isBlank also treats whitespace-only text such as "   " as empty, so the message is never
     * blank.
     */
    public static void setMessage(String newMessage) {
        if (newMessage == null || newMessage.isBlank()) {
            message = DEFAULT_MESSAGE;
            return;
        }
        message = newMessage;
    }

    public static String getUsernameMask() {
        return usernameMask;
    }

    /**
     * Like setMessage, this keeps the mask from being empty, so username replacement always
     * inserts visible text.
     */
    public static void setUsernameMask(String newUsernameMask) {
        if (newUsernameMask == null || newUsernameMask.isBlank()) {
            usernameMask = DEFAULT_USERNAME_MASK;
            return;
        }
        usernameMask = newUsernameMask;
    }

    /**
     * Flips the mode and returns the new value; unlike setMode in StreamerModeClient, it leaves
     * the resource pack and renderer untouched.
     */
    public static boolean toggle() {
        enabled = !enabled;
        return enabled;
    }
}
