/*
 * Runs each feature the way the game would, through InLoader. A test resets StreamerModeState,
 * plays chat lines, commands or button captions into the shared Minecraft instance, then checks
 * the newest chat line, the drawn frame, the selected packs, the reload count or the blocks read
 * back. The game object outlives single tests, since the loader boots once a JVM, so each test
 * calls reset first. The last test checks CoordinateMasker directly.
 */
package com.lorremex.streamermode;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import host.InLoader;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.chunk.SectionCopy;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.scores.PlayerScoreEntry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** One test a job, driven as the game drives it through the stand-in loader; then the masker's rules. */
@ExtendWith(InLoader.class)
class StreamerModeJobsTest {
    /**
     * Id of the built-in pack whose selection the tests read as the bedrock feature's on or off
     * state.
     */
    private static final String PACK = "streamermode:bedrock_to_deepslate";
    /**
     * The frame entry for the default message drawn at 6,6, seen when the mode and the overlay are
     * both on.
     */
    private static final String HUD = "[draw 6,6] Streamer Mode Enabled";
    /**
     * The same game object in every test, because Loader.boot returns the one it already made.
     */
    private final Minecraft client = Minecraft.getInstance();

    /** The defaults, with no screen, chat line or selected pack left by another test. */
    private String reset(final boolean enabled) {
        StreamerModeState.setOverlayEnabled(true);
        StreamerModeState.setUsernameHidingEnabled(true);
        StreamerModeState.setBedrockToDeepslateEnabled(true);
        StreamerModeState.setMessage(null);
        StreamerModeState.setUsernameMask(null);
        // The pack is applied while the mode is off, so a test starts with it unselected even if
        // the last one left it on. Setting the mode afterwards does not select it by itself, which
        // the reload count in the bedrock test relies on.
        StreamerModeState.setEnabled(false);
        StreamerModeClient.applyBedrockResourcePackState();
        StreamerModeState.setEnabled(enabled);
        // Closes any screen a test left open, such as the settings screen.
        client.setScreen(null);
        // The returned name is the one the username tests expect to see masked.
        return client.player.getScoreboardName();
    }

    /**
     * Plays one line and returns the newest chat entry, whose string ends with its colour or style
     * in brackets, such as " [GREEN]". A line that adds no entry would return the previous one.
     */
    private String chat(final String line) {
        client.play(line);
        return client.chat.messages.get(client.chat.messages.size() - 1).toString();
    }

    private boolean packSelected() {
        return client.getResourcePackRepository().getSelectedIds().contains(PACK);
    }

    @Test
    void loadingRegistersCommandsPackHudAndAllMixins() {
        reset(true);
        assertEquals("Streamer Mode Enabled [GREEN]", chat("/streamermode status"));
        assertTrue(ResourceManagerHelper.builtinPacks().contains(PACK));
        for (Class<?> target : List.of(ChatComponent.class, DebugScreenOverlay.class, GuiGraphicsExtractor.class,
                Level.class, PlayerScoreEntry.class, SectionCopy.class)) {
            // Mixin copies each handler into its target, so a method name holding the
            // streamermode$ prefix shows that the mixin applied. The check uses contains rather
            // than equals so it allows for any prefix Mixin adds to the copied name.
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.getName().contains("streamermode$")));
        }
    }

    @Test
    void modeCommandsToggleAndSetTheModeThenRefresh() {
        reset(false);
        // Kept so an identity check can show that turning the mode on rebuilds the renderer's
        // section copy.
        SectionCopy copied = client.levelRenderer.section;
        assertEquals("Streamer Mode Enabled [GREEN]", chat("/streamermode"));
        assertTrue(packSelected());
        assertNotSame(copied, client.levelRenderer.section);
        assertEquals("Streamer Mode Disabled [RED]", chat("/streamermode"));
        assertEquals("Streamer Mode Enabled [GREEN]", chat("/streamermode on"));
        assertEquals("Streamer Mode Disabled [RED]", chat("/streamermode off"));
        assertFalse(packSelected());
        // Parse failures come back as red chat lines carrying the dispatcher's message with the
        // full input.
        assertEquals("Unknown command word 'bogus' in: streamermode bogus [RED]", chat("/streamermode bogus"));
        // overlay needs on or off after it, so stopping there gives the incomplete error.
        assertEquals("Incomplete command: streamermode edit overlay [RED]", chat("/streamermode edit overlay"));
    }

    @Test
    void statusTellsTheModeAndMessageCommandSetsTheHud() {
        reset(false);
        assertEquals("Streamer Mode Disabled [RED]", chat("/streamermode status"));
        StreamerModeState.setEnabled(true);
        // msg takes the rest of the line, spaces included, and the HUD then draws that text at the
        // same 6,6 spot.
        assertEquals("Streamer mode message set to: hi there [GREEN]", chat("/streamermode edit streamermode msg hi there"));
        assertTrue(client.frame().contains("[draw 6,6] hi there"));
    }

    @Test
    void hudMessageDrawnOnlyWhileModeAndOverlayAreOn() {
        reset(false);
        // The overlay flag alone draws nothing while the mode is off.
        assertEquals("Streamer mode overlay on [GREEN]", chat("/streamermode edit overlay on"));
        assertFalse(client.frame().contains(HUD));
        StreamerModeState.setEnabled(true);
        assertTrue(client.frame().contains(HUD));
        assertEquals("Streamer mode overlay off [RED]", chat("/streamermode edit overlay off"));
        assertFalse(client.frame().contains(HUD));
    }

    @Test
    void usernameCommandsHideAndRenameTheOwnNameInChatAndScoreboard() {
        String name = reset(true);
        // Both usernames and username are accepted as the command word.
        assertEquals("Username hiding off [RED]", chat("/streamermode edit usernames off"));
        assertEquals(name + ": hi", chat(name + ": hi"));
        assertEquals("Username hiding on [GREEN]", chat("/streamermode edit username on"));
        assertEquals("Hidden username set to: Anon [GREEN]", chat("/streamermode edit username msg Anon"));
        // Only the own name is swapped in chat; the rest of the line stays as typed.
        assertEquals("Anon: hi", chat(name + ": hi"));
        PlayerScoreEntry own = new PlayerScoreEntry(name, 0, null);
        assertEquals("Anon", own.ownerName().getString());
        // Other players' score entries keep their names.
        assertEquals("Alex", new PlayerScoreEntry("Alex", 0, null).ownerName().getString());
        StreamerModeState.setEnabled(false);
        // With the mode off the real name is back, though hiding is still on.
        assertEquals(name, own.ownerName().getString());
    }

    @Test
    void bedrockCommandChangesThePackAndReloadsOnlyOnChange() {
        reset(true);
        // Trace: the pack is unselected after reset, so the first on selects it and reloads, and
        // the second on changes nothing. The first off deselects it and reloads, and the second
        // off changes nothing, giving reloads + 2.
        int reloads = client.resourceReloads;
        assertEquals("Bedrock to deepslate on [GREEN]", chat("/streamermode edit bedrocktodeepslate on"));
        assertTrue(packSelected());
        chat("/streamermode edit bedrocktodeepslate on");
        // Taken after the on that changed nothing, so the identity check below shows that the off
        // which changed the pack rebuilt the section.
        SectionCopy copied = client.levelRenderer.section;
        chat("/streamermode edit bedrocktodeepslate off");
        assertEquals("Bedrock to deepslate off [RED]", chat("/streamermode edit bedrocktodeepslate off"));
        assertFalse(packSelected());
        assertEquals(reloads + 2, client.resourceReloads);
        assertNotSame(copied, client.levelRenderer.section);
    }

    @Test
    void bedrockShowsAsDeepslateOnTheClientWhileModeAndFeatureAreOn() {
        reset(false);
        BlockPos pos = new BlockPos(0, -64, 0);
        // A separate level, named server, that is checked to keep reading bedrock.
        Level server = new Level(false);
        client.level.blocks.put(pos, Blocks.BEDROCK.defaultBlockState());
        server.blocks.put(pos, Blocks.BEDROCK.defaultBlockState());
        // Builds the renderer's section copy while the block still reads as bedrock.
        client.levelRenderer.allChanged();
        assertSame(Blocks.BEDROCK, client.level.getBlockState(pos).getBlock());
        StreamerModeState.setEnabled(true);
        assertSame(Blocks.DEEPSLATE, client.level.getBlockState(pos).getBlock());
        assertSame(Blocks.DEEPSLATE, client.levelRenderer.section.getBlockState(pos).getBlock());
        assertSame(Blocks.BEDROCK, server.getBlockState(pos).getBlock());
        // The stored map still holds bedrock, so the swap happens when a state is read, not in the
        // level's data.
        assertSame(Blocks.BEDROCK, client.level.blocks.get(pos).getBlock());
        StreamerModeState.setBedrockToDeepslateEnabled(false);
        // With the feature off the renderer's section reads bedrock again, though the mode stays
        // on.
        assertSame(Blocks.BEDROCK, client.levelRenderer.section.getBlockState(pos).getBlock());
    }

    @Test
    void debugScreenAndCoordinatesHiddenWhileModeIsOn() {
        reset(false);
        // Mode off: the debug text draws coordinates at 2,2 and chat keeps them.
        assertTrue(client.frame().contains("[draw 2,2] XYZ: 100.5 / 64.0 / -200.5"));
        assertEquals("meet me at 100 64 -200", chat("meet me at 100 64 -200"));
        StreamerModeState.setEnabled(true);
        assertFalse(client.debugOverlay.showDebugScreen());
        GuiGraphicsExtractor context = new GuiGraphicsExtractor();
        // The list checked below holds only the four texts drawn next, so the debug overlay drew
        // nothing into this context.
        client.debugOverlay.extractRenderState(context);
        assertEquals("Coordinates Suck [OBFUSCATED]", chat("meet me at 100 64 -200"));
        StreamerModeState.setMessage("hidden");
        // One line per text overload, each matching a different pattern; text with no numbers is
        // drawn as it is.
        context.text(client.font, "pos 1 2 3", 0, 0, 0, false);
        context.text(client.font, Component.literal("x: 1, y: 2, z: 3"), 0, 1, 0, false);
        context.text(client.font, FormattedCharSequence.forward("10, 64, -3", Style.EMPTY), 0, 2, 0, false);
        context.text(client.font, "hello", 0, 3, 0, false);
        assertEquals(List.of("[draw 0,0] hidden", "[draw 0,1] hidden", "[draw 0,2] hidden", "[draw 0,3] hello"), context.drawn);
    }

    @Test
    void guiCommandOpensTheScreenOnTheClientThreadOverTheOpenOne() throws Exception {
        reset(false);
        Screen parent = new StreamerModeSettingsScreen(null);
        client.setScreen(parent);
        // Run directly rather than through play, so the screen opens only once the queued client
        // task runs.
        client.commands.execute("streamermode gui", null);
        assertSame(parent, client.screen);
        client.runTasks();
        assertInstanceOf(StreamerModeSettingsScreen.class, client.screen);
        client.play("Done");
        assertSame(parent, client.screen);
    }

    @Test
    void settingsScreenChangesTheStateAtOnceWithCaptionsOverTheBoxes() {
        reset(false);
        for (int height : new int[] {480, 240}) {
            // Both heights must give the same caption positions.
            client.guiHeight = height;
            List<String> frame = client.play("/streamermode gui");
            assertTrue(frame.contains("[draw 90,150] Message shown when coordinates are hidden"));
            assertTrue(frame.contains("[draw 108,176] Name shown instead of your username"));
            client.play("Done");
        }
        client.play("/streamermode gui");
        // Clicking a button flips its setting at once: the HUD appears and the caption turns to on
        // in the same frame.
        assertTrue(client.play("Streamer Mode: off").containsAll(List.of(HUD, "[draw 108,54] Streamer Mode: on")));
        assertTrue(packSelected());
        client.play("Overlay: on");
        client.play("Hide Username In Chat: on");
        client.play("Bedrock To Deepslate: on");
        // Each click turned a feature off, and turning the bedrock feature off deselects the pack
        // too.
        assertFalse(StreamerModeState.isOverlayEnabled() || StreamerModeState.isUsernameHidingEnabled() || packSelected());
        client.play("Message: " + "m".repeat(90));
        // A 90-character message is cut to its first 80.
        assertEquals("m".repeat(80), StreamerModeState.getMessage());
        client.play("Hidden Username: Anon");
        assertEquals("Anon", StreamerModeState.getUsernameMask());
        client.play("Message:");
        // An empty message brings back the default.
        assertEquals(StreamerModeState.DEFAULT_MESSAGE, StreamerModeState.getMessage());
        client.play("Done");
        // The screen was opened over no screen, so Done leaves none.
        assertNull(client.screen);
    }

    @Test
    void maskerRules() {
        // Each of the four patterns matches one of these alone.
        List.of("pos 10; 64; -3", "x: 1, y: 2, z: 3", "x1 y2 z3", "100, 64, -200")
                .forEach(text -> assertTrue(CoordinateMasker.looksLikeCoordinates(text), text));
        // Two numbers alone, a dotted version, and digits joined to a word do not count as
        // coordinates.
        List.of("I have 3 apples and 4 pears", "version 1.20.4", "abc1 2 3")
                .forEach(text -> assertFalse(CoordinateMasker.looksLikeCoordinates(text), text));
        String name = reset(true);
        StreamerModeState.setMessage("pos 1 2 3");
        // Masking text equal to the message gives the message back unchanged.
        assertEquals("pos 1 2 3", CoordinateMasker.maskIfNeeded("pos 1 2 3"));
        StreamerModeState.setUsernameMask("$1\\x");
        // Trace: with name N, "N in upper case met N_2, xN" becomes "$1\x met N_2, xN". The match
        // ignores case and skips the name where an underscore or letter is joined to it. The
        // mask's $ and backslash are kept literally instead of being read as a replacement
        // pattern.
        assertEquals("$1\\x met " + name + "_2, x" + name, CoordinateMasker.maskOwnUsernameIfNeeded(name.toUpperCase() + " met " + name + "_2, x" + name));
    }
}
