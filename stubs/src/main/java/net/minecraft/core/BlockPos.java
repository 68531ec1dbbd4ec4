// Stands in for Minecraft's BlockPos: a block's integer position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Gives nothing for reversed corners; Minecraft orders each axis first.
     */
    public static Iterable<BlockPos> betweenClosed(BlockPos first, BlockPos second) {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = first.x; x <= second.x; x++)
            for (int y = first.y; y <= second.y; y++)
                for (int z = first.z; z <= second.z; z++)
                    positions.add(new BlockPos(x, y, z));
        return positions;
    }
}
