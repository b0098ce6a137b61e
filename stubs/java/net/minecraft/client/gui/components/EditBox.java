// Stand-in for Minecraft's EditBox: text kept within its limit, a responder told of every change.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

import java.util.function.Consumer;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(final Font font, final int x, final int y, final int width, final int height, final Component message) {
        super(message);
        this.x = x;
        this.y = y;
    }

    public void setMaxLength(final int maxLength) {
        // The game's EditBox also cuts a longer current value to the new limit and tells the
        // responder; this stub leaves the value.
        this.maxLength = maxLength;
    }

    public void setResponder(final Consumer<String> responder) {
        this.responder = responder;
    }

    public void setValue(final String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) {
            responder.accept(value);
        }
    }

    /** The stand-in's keyboard: select all and delete, then one keystroke a character. */
    public void type(final String text) {
        setValue("");
        for (char typed : text.toCharArray()) {
            if (value.length() < maxLength) {
                setValue(value + typed);
            }
        }
    }

    @Override
    public void extractRenderState(final GuiGraphicsExtractor context, final Font font) {
        context.text(font, value, x, y, 0xFFFFFFFF, false);
    }
}
