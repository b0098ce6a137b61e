package com.lorremex.streamermode;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import host.InLoader;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.renderer.chunk.SectionCopy;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.scores.PlayerScoreEntry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** One test a job, driven as the game drives it through the stand-in loader; then the masker's rules. */
@ExtendWith(InLoader.class)
class StreamerModeJobsTest {
    private static final String PACK = "streamermode:bedrock_to_deepslate";
    private static final String HUD = "[draw 6,6] Streamer Mode Enabled";
    private final Minecraft client = Minecraft.getInstance();

    /** The defaults, with no screen, chat line or selected pack left by another test. */
    private String reset(final boolean enabled) {
        StreamerModeState.setOverlayEnabled(true);
        StreamerModeState.setUsernameHidingEnabled(true);
        StreamerModeState.setBedrockToDeepslateEnabled(true);
        StreamerModeState.setMessage(null);
        StreamerModeState.setUsernameMask(null);
        StreamerModeState.setEnabled(false);
        StreamerModeClient.applyBedrockResourcePackState();
        StreamerModeState.setEnabled(enabled);
        client.setScreen(null);
        return client.player.getScoreboardName();
    }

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
        for (Class<?> target : List.of(DebugScreenOverlay.class, Level.class, PlayerScoreEntry.class, SectionCopy.class)) {
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.getName().contains("streamermode$")));
        }
    }

    @Test
    void modeCommandsToggleAndSetTheModeThenRefresh() {
        reset(false);
        SectionCopy copied = client.levelRenderer.section;
        assertEquals("Streamer Mode Enabled [GREEN]", chat("/streamermode"));
        assertTrue(packSelected());
        assertNotSame(copied, client.levelRenderer.section);
        assertEquals("Streamer Mode Disabled [RED]", chat("/streamermode"));
        assertEquals("Streamer Mode Enabled [GREEN]", chat("/streamermode on"));
        assertEquals("Streamer Mode Disabled [RED]", chat("/streamermode off"));
        assertFalse(packSelected());
        assertEquals("Unknown command word 'bogus' in: streamermode bogus [RED]", chat("/streamermode bogus"));
        assertEquals("Incomplete command: streamermode edit overlay [RED]", chat("/streamermode edit overlay"));
    }

    @Test
    void statusTellsTheModeAndMessageCommandSetsTheHud() {
        reset(false);
        assertEquals("Streamer Mode Disabled [RED]", chat("/streamermode status"));
        StreamerModeState.setEnabled(true);
        assertEquals("Streamer mode message set to: hi there [GREEN]", chat("/streamermode edit streamermode msg hi there"));
        assertTrue(client.frame().contains("[draw 6,6] hi there"));
    }

    @Test
    void hudMessageDrawnOnlyWhileModeAndOverlayAreOn() {
        reset(false);
        assertEquals("Streamer mode overlay on [GREEN]", chat("/streamermode edit overlay on"));
        assertFalse(client.frame().contains(HUD));
        StreamerModeState.setEnabled(true);
        assertTrue(client.frame().contains(HUD));
        assertEquals("Streamer mode overlay off [RED]", chat("/streamermode edit overlay off"));
        assertFalse(client.frame().contains(HUD));
    }

    @Test
    void usernameCommandsHideAndRenameTheOwnNameInChatAndScoreboard() {
        reset(true);
        assertEquals("Username hiding off [RED]", chat("/streamermode edit usernames off"));
        assertEquals("Username hiding on [GREEN]", chat("/streamermode edit username on"));
        assertEquals("Hidden username set to: Anon [GREEN]", chat("/streamermode edit username msg Anon"));
    }

    @Test
    void bedrockCommandChangesThePackAndReloadsOnlyOnChange() {
        reset(true);
        int reloads = client.resourceReloads;
        assertEquals("Bedrock to deepslate on [GREEN]", chat("/streamermode edit bedrocktodeepslate on"));
        assertTrue(packSelected());
        chat("/streamermode edit bedrocktodeepslate on");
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
        Level server = new Level(false);
        client.level.blocks.put(pos, Blocks.BEDROCK.defaultBlockState());
        server.blocks.put(pos, Blocks.BEDROCK.defaultBlockState());
        client.levelRenderer.allChanged();
        assertSame(Blocks.BEDROCK, client.level.getBlockState(pos).getBlock());
        StreamerModeState.setEnabled(true);
        assertSame(Blocks.DEEPSLATE, client.level.getBlockState(pos).getBlock());
        assertSame(Blocks.DEEPSLATE, client.levelRenderer.section.getBlockState(pos).getBlock());
        assertSame(Blocks.BEDROCK, server.getBlockState(pos).getBlock());
        assertSame(Blocks.BEDROCK, client.level.blocks.get(pos).getBlock());
        StreamerModeState.setBedrockToDeepslateEnabled(false);
        assertSame(Blocks.BEDROCK, client.levelRenderer.section.getBlockState(pos).getBlock());
    }
}
