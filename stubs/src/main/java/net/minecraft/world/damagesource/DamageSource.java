// Stands in for Minecraft's DamageSource: what hurt, and by whom.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String msgId, Entity entity) {
}
