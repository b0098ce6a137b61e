// Stand-in for Minecraft's Screen: laid out for the window size, draws its widgets, and takes
// typed lines in place of the mouse and keyboard.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(final Component title) {
        this.title = title;
    }

    public void init(final Minecraft minecraft, final int width, final int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(final T widget) {
        widgets.add(widget);
        return widget;
    }


    public void extractRenderState(final GuiGraphicsExtractor context, final int mouseX, final int mouseY, final float deltaTicks) {
        for (AbstractWidget widget : widgets) {
            widget.extractRenderState(context, font);
        }
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    /** A button's label presses it; "name: text" types into the box of that name. */
    public boolean type(final String line) {
        for (AbstractWidget widget : widgets) {
            String name = widget.getMessage().getString();
            if (widget instanceof Button button && line.equals(name)) {
                button.onPress();
                return true;
            }
            if (widget instanceof EditBox box && line.startsWith(name + ":")) {
                box.type(line.substring(name.length() + 1).strip());
                return true;
            }
        }
        return false;
    }
}
