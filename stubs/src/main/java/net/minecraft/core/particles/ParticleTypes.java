// Stands in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final String END_ROD = "end_rod";
    public static final String CLOUD = "cloud";
}
