// Stand-in for Minecraft's command registry access; nothing here reads it.
package net.minecraft.commands;

public final class CommandBuildContext {
}
