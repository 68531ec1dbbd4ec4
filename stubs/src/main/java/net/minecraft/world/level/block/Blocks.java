// Stands in for Minecraft's Blocks: the ones that the dash and its host use.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.tags.BlockTags;

public class Blocks {
    public static final Block AIR = new Block("air", List.of());
    public static final Block OAK_LEAVES = new Block("oak_leaves", List.of(BlockTags.LEAVES));
    public static final Block COBWEB = new Block("cobweb", List.of());
    public static final Block SNOW = new Block("snow", List.of());
    public static final Block STONE = new Block("stone", List.of());
}
