// Stand-in for Minecraft's scoreboard entry.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

public record PlayerScoreEntry(String owner, int value, Component display) {
    /** The display name where there is one, else the owner. */
    public Component ownerName() {
        return display != null ? display : Component.literal(owner);
    }
}
