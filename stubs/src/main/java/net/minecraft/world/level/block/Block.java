// Stands in for Minecraft's Block: a name and its tags.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public record Block(String name, List<TagKey<Block>> tags) {
    public BlockState defaultBlockState() {
        return new BlockState(this);
    }
}
