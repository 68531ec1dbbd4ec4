// Stands in for Minecraft's SoundEvents.
package net.minecraft.sounds;

public class SoundEvents {
    public static final String PLAYER_LEVELUP = "entity.player.levelup";
    public static final String ENDER_DRAGON_FLAP = "entity.ender_dragon.flap";
}
