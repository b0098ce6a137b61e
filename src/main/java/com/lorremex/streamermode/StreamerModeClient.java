/*
 * Client entry point that registers a built-in resource pack, a /streamermode client command tree
 * and a HUD text element. Commands and the settings screen change flags in StreamerModeState, then
 * use this class to keep the bedrock pack selection in line with shouldReplaceBedrock and to
 * rebuild world rendering so the change shows at once. Feedback goes to the local player as a
 * system message and is skipped while no player exists.
 */
package com.lorremex.streamermode;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.repository.PackRepository;

@Environment(EnvType.CLIENT)
public final class StreamerModeClient implements ClientModInitializer {
    /**
     * ARGB, opaque white.
     */
    private static final int HUD_COLOR = 0xFFFFFFFF;
    private static final Identifier HUD_ID = Identifier.fromNamespaceAndPath("streamermode", "enabled_text");
    private static final Identifier BEDROCK_PACK_ID = Identifier.fromNamespaceAndPath("streamermode", "bedrock_to_deepslate");
    /**
     * The pack repository identifies packs by this string form, so selection checks and add/remove
     * calls use it rather than the Identifier.
     */
    private static final String BEDROCK_PACK_REPOSITORY_ID = BEDROCK_PACK_ID.toString();

    @Override
    public void onInitializeClient() {
        registerBuiltInResourcePacks();
        registerCommands();
        registerHudMessage();
    }

    /**
     * The pack is registered only when a mod container with this id is found. NORMAL activation
     * leaves selection to the user and applyBedrockResourcePackState rather than enabling the pack
     * by default.
     */
    private static void registerBuiltInResourcePacks() {
        var modContainer = FabricLoader.getInstance().getModContainer("streamermode");
        modContainer.ifPresent(mod -> {
            ResourceManagerHelper.registerBuiltinResourcePack(
                    BEDROCK_PACK_ID,
                    mod,
                    Component.literal("Streamer Mode Bedrock to Deepslate"),
                    ResourcePackActivationType.NORMAL
            );
        });
    }

    private static void registerCommands() {
        // A bare /streamermode toggles the mode. "edit usernames on|off" and "edit username
        // on|off" reach the same handler. The greedy string takes the rest of the input, spaces
        // included, so "/streamermode edit streamermode msg Be right back" stores "Be right back".
        // Each handler returns 1, which Brigadier counts as one success.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            var root = ClientCommands.literal("streamermode")
                    .executes(context -> setMode(!StreamerModeState.isEnabled()))
                    .then(ClientCommands.literal("on")
                            .executes(context -> setMode(true)))
                    .then(ClientCommands.literal("off")
                            .executes(context -> setMode(false)))
                    .then(ClientCommands.literal("status")
                            .executes(context -> {
                                sendStatus();
                                return 1;
                            }))
                    .then(ClientCommands.literal("gui")
                            .executes(context -> openGui()))
                    .then(ClientCommands.literal("edit")
                            .then(ClientCommands.literal("streamermode")
                                    .then(ClientCommands.literal("msg")
                                            .then(ClientCommands.argument("message", StringArgumentType.greedyString())
                                                    .executes(context -> setMessage(StringArgumentType.getString(context, "message"))))))
                            .then(ClientCommands.literal("overlay")
                                    .then(ClientCommands.literal("on")
                                            .executes(context -> setOverlay(true)))
                                    .then(ClientCommands.literal("off")
                                            .executes(context -> setOverlay(false))))
                            .then(ClientCommands.literal("bedrocktodeepslate")
                                    .then(ClientCommands.literal("on")
                                            .executes(context -> setBedrockToDeepslate(true)))
                                    .then(ClientCommands.literal("off")
                                            .executes(context -> setBedrockToDeepslate(false))))
                            .then(ClientCommands.literal("usernames")
                                    .then(ClientCommands.literal("on")
                                            .executes(context -> setUsernameHiding(true)))
                                    .then(ClientCommands.literal("off")
                                            .executes(context -> setUsernameHiding(false))))
                            .then(ClientCommands.literal("username")
                                    .then(ClientCommands.literal("msg")
                                            .then(ClientCommands.argument("name", StringArgumentType.greedyString())
                                                    .executes(context -> setUsernameMask(StringArgumentType.getString(context, "name")))))
                                    .then(ClientCommands.literal("on")
                                            .executes(context -> setUsernameHiding(true)))
                                    .then(ClientCommands.literal("off")
                                            .executes(context -> setUsernameHiding(false)))));

            dispatcher.register(root);
        });
    }

    /**
     * The pack must follow the mode because shouldReplaceBedrock depends on the enabled flag. The
     * status message comes last so it reports the new state.
     */
    private static int setMode(boolean enabled) {
        StreamerModeState.setEnabled(enabled);
        applyBedrockResourcePackState();
        refreshWorldRenderer();
        sendStatus();
        return 1;
    }

    private static void sendStatus() {
        Minecraft client = Minecraft.getInstance();
        boolean enabled = StreamerModeState.isEnabled();
        Component text = Component.literal("Streamer Mode " + (enabled ? "Enabled" : "Disabled"))
                .withStyle(enabled ? ChatFormatting.GREEN : ChatFormatting.RED);

        if (client.player != null) {
            client.player.sendSystemMessage(text);
        }
    }

    private static int openGui() {
        Minecraft client = Minecraft.getInstance();
        // The screen is opened through client.execute, deferring it to the client's task queue.
        // The current screen is passed as the parent so Done returns there.
        client.execute(() -> client.setScreen(new StreamerModeSettingsScreen(client.screen)));
        return 1;
    }

    private static int setMessage(String message) {
        StreamerModeState.setMessage(message);
        // The stored value is read back, so a blank argument reports the default message that
        // setMessage substituted.
        sendFeedback("Streamer mode message set to: " + StreamerModeState.getMessage(), ChatFormatting.GREEN);
        return 1;
    }

    private static int setOverlay(boolean enabled) {
        StreamerModeState.setOverlayEnabled(enabled);
        sendFeedback("Streamer mode overlay " + onOff(enabled), enabled ? ChatFormatting.GREEN : ChatFormatting.RED);
        return 1;
    }

    private static int setUsernameHiding(boolean enabled) {
        StreamerModeState.setUsernameHidingEnabled(enabled);
        sendFeedback("Username hiding " + onOff(enabled), enabled ? ChatFormatting.GREEN : ChatFormatting.RED);
        return 1;
    }

    private static int setUsernameMask(String name) {
        StreamerModeState.setUsernameMask(name);
        // As with the message, a blank name is reported as the default mask it was replaced with.
        sendFeedback("Hidden username set to: " + StreamerModeState.getUsernameMask(), ChatFormatting.GREEN);
        return 1;
    }

    private static int setBedrockToDeepslate(boolean enabled) {
        StreamerModeState.setBedrockToDeepslateEnabled(enabled);
        applyBedrockResourcePackState();
        refreshWorldRenderer();
        sendFeedback("Bedrock to deepslate " + onOff(enabled), enabled ? ChatFormatting.GREEN : ChatFormatting.RED);
        return 1;
    }

    private static void sendFeedback(String message, ChatFormatting color) {
        Minecraft client = Minecraft.getInstance();
        if (client.player != null) {
            client.player.sendSystemMessage(Component.literal(message).withStyle(color));
        }
    }

    /**
     * Also used by the settings screen to build its button labels.
     */
    public static String onOff(boolean enabled) {
        return enabled ? "on" : "off";
    }

    private static void registerHudMessage() {
        // Runs on every HUD render after the vanilla misc overlays. Text is drawn at (6, 6) with a
        // shadow, only while both the mode and the overlay are on.
        HudElementRegistry.attachElementAfter(VanillaHudElements.MISC_OVERLAYS, HUD_ID, (context, tickCounter) -> {
            if (!StreamerModeState.isEnabled() || !StreamerModeState.isOverlayEnabled()) {
                return;
            }

            Minecraft client = Minecraft.getInstance();
            context.text(client.font, StreamerModeState.getMessage(), 6, 6, HUD_COLOR, true);
        });
    }

    /**
     * levelRenderer is null before a world renderer exists. allChanged rebuilds all chunk
     * rendering so swapped textures take effect.
     */
    private static void refreshWorldRenderer() {
        Minecraft client = Minecraft.getInstance();
        if (client.levelRenderer != null) {
            client.levelRenderer.allChanged();
        }
    }

    /**
     * reload rescans available packs, so the built-in pack is known before it is selected. addPack
     * and removePack report whether the selection changed, and the costly full resource reload
     * runs only then. For example, with mode on, bedrock replacement on and the pack unselected,
     * the pack is added and resources reload; if it is already selected, nothing happens.
     */
    public static void applyBedrockResourcePackState() {
        Minecraft client = Minecraft.getInstance();
        PackRepository repository = client.getResourcePackRepository();
        repository.reload();

        boolean shouldUsePack = StreamerModeState.shouldReplaceBedrock();
        boolean selected = repository.getSelectedIds().contains(BEDROCK_PACK_REPOSITORY_ID);
        boolean changed = false;

        if (shouldUsePack && !selected) {
            changed = repository.addPack(BEDROCK_PACK_REPOSITORY_ID);
        } else if (!shouldUsePack && selected) {
            changed = repository.removePack(BEDROCK_PACK_REPOSITORY_ID);
        }

        if (changed) {
            client.reloadResourcePacks();
        }
    }

    /**
     * The screen passes true after toggling the mode or bedrock replacement, since both change
     * shouldReplaceBedrock.
     */
    public static void refreshAfterSettingsChange(boolean updateResourcePack) {
        if (updateResourcePack) {
            applyBedrockResourcePackState();
        }

        refreshWorldRenderer();
    }
}
