// Stand-in for Minecraft's block registry: the blocks the mod names, and air.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block BEDROCK = new Block();
    public static final Block DEEPSLATE = new Block();
}
