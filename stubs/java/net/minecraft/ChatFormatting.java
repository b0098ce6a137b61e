// Stand-in for Minecraft's ChatFormatting: the styles that the mod puts on text.
package net.minecraft;

public enum ChatFormatting {
    GREEN, RED, GRAY, OBFUSCATED
}
