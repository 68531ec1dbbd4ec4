// Stands in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {
    public boolean is(Block other) {
        // Compares blocks by name and tags here, whereas Minecraft compares block identity.
        return block.equals(other);
    }

    public boolean is(TagKey<Block> tag) {
        return block.tags().contains(tag);
    }
}
