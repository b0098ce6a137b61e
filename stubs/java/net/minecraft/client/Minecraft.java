// Stand-in for the Minecraft client: a local player, a client level and its renderer, a font, the
// chat, the F3 screen, a one-line scoreboard sidebar and the open screen; it plays typed lines.
package net.minecraft.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerScoreEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class Minecraft {
    private static Minecraft instance;
    /**
     * Here the player and the level exist from construction, while the game's Minecraft keeps both
     * null until a world is joined.
     */
    public final LocalPlayer player = new LocalPlayer(System.getProperty("player.name", "Steve"));
    public final Font font = new Font();
    public final Level level = new Level(true);
    public final LevelRenderer levelRenderer = new LevelRenderer(level);
    public final ChatComponent chat = new ChatComponent();
    public final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    public final PlayerScoreEntry sidebar = new PlayerScoreEntry(player.getScoreboardName(), 0, null);
    /** The GUI-scaled window size that screens are laid out in. */
    public int guiWidth = Integer.getInteger("gui.width", 427);
    public int guiHeight = Integer.getInteger("gui.height", 240);
    public int resourceReloads;
    public Screen screen;
    public final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    private final PackRepository packs = new PackRepository();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Once the mods are loaded they register their commands. */
    public void start() {
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners()) {
            callback.register(commands, new CommandBuildContext());
        }
    }

    public void run(final BufferedReader input) throws IOException {
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            play(line);
        }
    }

    /** A line goes to the open screen, else it is a command or a chat message; then a frame. */
    public List<String> play(final String line) {
        if (screen != null) {
            if (!screen.type(line)) {
                System.out.println("[screen] nothing here is named: " + line);
            }
        } else if (line.startsWith("/")) {
            try {
                commands.execute(line.substring(1), null);
            } catch (CommandSyntaxException e) {
                chat.addMessage(Component.literal(e.getMessage()).withStyle(ChatFormatting.RED));
            }
        } else {
            chat.addMessage(Component.literal(line));
        }
        runTasks();
        return frame();
    }

    public void runTasks() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
    }

    public List<String> frame() {
        GuiGraphicsExtractor context = new GuiGraphicsExtractor();
        if (debugOverlay.showDebugScreen()) {
            debugOverlay.extractRenderState(context);
        }
        HudElementRegistry.extractRenderState(context, new DeltaTracker());
        context.text(font, sidebar.ownerName().getString() + ": " + sidebar.value(), guiWidth - 80, guiHeight / 2, 0xFFFFFFFF, false);
        if (screen != null) {
            screen.extractRenderState(context, 0, 0, 0);
        }
        return context.drawn;
    }

    /** For the client thread, which runs it after the current line. */
    public void execute(final Runnable task) {
        tasks.add(task);
    }

    public void setScreen(final Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }

    public PackRepository getResourcePackRepository() {
        return packs;
    }

    /**
     * The game's reloadResourcePacks reloads resources asynchronously and returns a
     * CompletableFuture, while this stub only counts the call and prints the selected pack ids.
     */
    public void reloadResourcePacks() {
        resourceReloads++;
        System.out.println("[resources] reloaded; in use: " + String.join(", ", packs.getSelectedIds()));
    }
}
