// Stand-in for Minecraft's local player: a name, and system messages into the chat.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class LocalPlayer {
    private final String name;

    public LocalPlayer(final String name) {
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }

    public void sendSystemMessage(final Component message) {
        Minecraft.getInstance().chat.addMessage(message);
    }
}
