// Stand-in for Minecraft's chat: keeps each message and prints it.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public class ChatComponent {
    public final List<Component> messages = new ArrayList<>();

    public void addMessage(final Component message) {
        // Kept without limit, unlike the game's chat, which trims old messages.
        messages.add(message);
        System.out.println("[chat] " + message);
    }
}
