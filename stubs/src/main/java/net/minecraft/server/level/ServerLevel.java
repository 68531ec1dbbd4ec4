// Stands in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /**
     * Only records to played; returns count, not players reached.
     */
    public int sendParticles(String type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        played.add(count + " " + type + " at (" + x + ", " + y + ", " + z + ")");
        return count;
    }
}
