// Stand-in for Minecraft's widget base: a position and a label or name.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * Keeps no width, height or visibility, unlike the game's widgets.
 */
public abstract class AbstractWidget {
    protected int x;
    protected int y;
    private Component message;

    protected AbstractWidget(final Component message) {
        this.message = message;
    }

    public int getY() {
        return y;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(final Component message) {
        this.message = message;
    }

    public abstract void extractRenderState(GuiGraphicsExtractor context, Font font);
}
