/*
 * Settings screen with four toggle buttons, two text boxes and a Done button in a centred column
 * 210 pixels wide. Each toggle flips one flag in StreamerModeState, then rewrites all four labels
 * from the current state. The mode and bedrock toggles also ask StreamerModeClient to update the
 * resource pack and renderer. The text boxes write to state on every keystroke, so there is no
 * separate save step.
 */
package com.lorremex.streamermode;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

@Environment(EnvType.CLIENT)
public final class StreamerModeSettingsScreen extends Screen {
    private static final int BUTTON_WIDTH = 210;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * Vertical step between rows. Starting from y = 54, the buttons sit at 54, 78, 102 and 126,
     * the message box at 160, the username box at 186 and Done at 222.
     */
    private static final int GAP = 24;
    private final Screen parent;
    private EditBox messageBox;
    private EditBox usernameBox;
    private Button enabledButton;
    private Button overlayButton;
    private Button usernameButton;
    private Button bedrockButton;

    public StreamerModeSettingsScreen(Screen parent) {
        super(Component.literal("Streamer Mode Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // init reruns whenever the screen is rebuilt, such as on resize, so widgets are recreated
        // from current state each time.
        int centerX = this.width / 2;
        int x = centerX - BUTTON_WIDTH / 2;
        int y = 54;

        this.enabledButton = this.addRenderableWidget(Button.builder(enabledLabel(), button -> {
            StreamerModeState.setEnabled(!StreamerModeState.isEnabled());
            StreamerModeClient.refreshAfterSettingsChange(true);
            refreshLabels();
        }).bounds(x, y, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        this.overlayButton = this.addRenderableWidget(Button.builder(overlayLabel(), button -> {
            StreamerModeState.setOverlayEnabled(!StreamerModeState.isOverlayEnabled());
            refreshLabels();
        }).bounds(x, y + GAP, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        this.usernameButton = this.addRenderableWidget(Button.builder(usernameLabel(), button -> {
            StreamerModeState.setUsernameHidingEnabled(!StreamerModeState.isUsernameHidingEnabled());
            refreshLabels();
        }).bounds(x, y + GAP * 2, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        this.bedrockButton = this.addRenderableWidget(Button.builder(bedrockLabel(), button -> {
            StreamerModeState.setBedrockToDeepslateEnabled(!StreamerModeState.isBedrockToDeepslateEnabled());
            StreamerModeClient.refreshAfterSettingsChange(true);
            refreshLabels();
        }).bounds(x, y + GAP * 3, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        this.messageBox = this.addRenderableWidget(new EditBox(this.font, x, y + GAP * 4 + 10, BUTTON_WIDTH, BUTTON_HEIGHT, Component.literal("Message")));
        // The length limits apply only to typing in this screen; the command path sets the same
        // values without them.
        this.messageBox.setMaxLength(80);
        // setValue runs before setResponder, so filling the box at startup does not call back into
        // state.
        this.messageBox.setValue(StreamerModeState.getMessage());
        // Clearing the box stores DEFAULT_MESSAGE in state while the box stays empty; reopening
        // the screen then shows the default.
        this.messageBox.setResponder(StreamerModeState::setMessage);

        this.usernameBox = this.addRenderableWidget(new EditBox(this.font, x, y + GAP * 5 + 12, BUTTON_WIDTH, BUTTON_HEIGHT, Component.literal("Hidden Username")));
        this.usernameBox.setMaxLength(32);
        this.usernameBox.setValue(StreamerModeState.getUsernameMask());
        // The same blank-to-default rule applies here, with DEFAULT_USERNAME_MASK.
        this.usernameBox.setResponder(StreamerModeState::setUsernameMask);

        this.addRenderableWidget(Button.builder(Component.literal("Done"), button -> onClose())
                .bounds(centerX - 60, y + GAP * 7, 120, BUTTON_HEIGHT)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float deltaTicks) {
        super.extractRenderState(context, mouseX, mouseY, deltaTicks);
        context.centeredText(this.font, this.title, this.width / 2, 20, 0xFFFFFFFF);
        // Each caption sits just above its box, placed from the box's own position.
        context.centeredText(this.font, Component.literal("Message shown when coordinates are hidden").withStyle(ChatFormatting.GRAY), this.width / 2, this.messageBox.getY() - 10, 0xFFAAAAAA);
        context.centeredText(this.font, Component.literal("Name shown instead of your username").withStyle(ChatFormatting.GRAY), this.width / 2, this.usernameBox.getY() - 10, 0xFFAAAAAA);
    }

    @Override
    public void onClose() {
        // minecraft is only set once the screen has been initialised, so the guard covers closing
        // before that.
        if (this.minecraft != null) {
            this.minecraft.setScreen(this.parent);
        }
    }

    /**
     * All four labels are rewritten, whichever button was pressed, so no label can lag behind
     * state.
     */
    private void refreshLabels() {
        this.enabledButton.setMessage(enabledLabel());
        this.overlayButton.setMessage(overlayLabel());
        this.usernameButton.setMessage(usernameLabel());
        this.bedrockButton.setMessage(bedrockLabel());
    }

    private static Component enabledLabel() {
        return settingLabel("Streamer Mode", StreamerModeState.isEnabled());
    }

    private static Component overlayLabel() {
        return settingLabel("Overlay", StreamerModeState.isOverlayEnabled());
    }

    private static Component usernameLabel() {
        return settingLabel("Hide Username In Chat", StreamerModeState.isUsernameHidingEnabled());
    }

    private static Component bedrockLabel() {
        return settingLabel("Bedrock To Deepslate", StreamerModeState.isBedrockToDeepslateEnabled());
    }

    private static Component settingLabel(String name, boolean enabled) {
        return Component.literal(name + ": " + StreamerModeClient.onOff(enabled));
    }
}
