// Stand-in for Minecraft's Button, which is its own builder here: draws its label; pressing it runs
// its OnPress.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    private Button(final Component message, final OnPress onPress) {
        super(message);
        this.onPress = onPress;
    }

    public static Button builder(final Component message, final OnPress onPress) {
        return new Button(message, onPress);
    }

    /**
     * Width and height are ignored here, while the game's builder sizes the button with them.
     */
    public Button bounds(final int x, final int y, final int width, final int height) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Button build() {
        return this;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    public void extractRenderState(final GuiGraphicsExtractor context, final Font font) {
        context.text(font, getMessage(), x, y, 0xFFFFFFFF, true);
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
