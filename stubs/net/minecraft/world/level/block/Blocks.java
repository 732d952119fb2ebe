// Stand-in for Minecraft's Blocks: the blocks the stand-in world knows.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block WATER = new Block("water");
}
