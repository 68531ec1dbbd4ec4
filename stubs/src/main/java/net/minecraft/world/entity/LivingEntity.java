// Stands in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class LivingEntity extends Entity {
    private float health = 20.0f;
    public boolean fallFlying;
    public boolean sleeping;

    public LivingEntity(Level level) {
        super(level);
    }

    public float getHealth() {
        return health;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    /**
     * Only the event's cancellation counts here; Minecraft also applies invulnerability ticks,
     * armour and event changes.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this)).isCanceled()) return false;
        health = Math.max(0.0f, health - amount);
        return true;
    }
}
