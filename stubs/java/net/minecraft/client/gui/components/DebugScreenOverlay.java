// Stand-in for Minecraft's F3 debug screen: the player's position line.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class DebugScreenOverlay {
    /** Shown from the start, as if F3 had been pressed. */
    public boolean showDebugScreen() {
        return true;
    }

    public void extractRenderState(final GuiGraphicsExtractor context) {
        // A fixed position, not the player's own.
        context.text(Minecraft.getInstance().font, "XYZ: 100.5 / 64.0 / -200.5", 2, 2, 0xFFFFFFFF, false);
    }
}
