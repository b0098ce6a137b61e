// Stand-in for Minecraft's frame timing; nothing here reads it.
package net.minecraft.client;

public final class DeltaTracker {
}
