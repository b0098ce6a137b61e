// Stand-in for Minecraft's SectionCopy: a snapshot of the level's stored states, not of getBlockState.
package net.minecraft.client.renderer.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import java.util.Map;

public class SectionCopy {
    private final Map<BlockPos, BlockState> states;

    public SectionCopy(final Level level) {
        states = Map.copyOf(level.blocks);
    }

    public BlockState getBlockState(final BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }
}
