package net.pridato;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.pridato.network.DashStatePayload;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class DashHandler {

    /**
     * Blocks a dash clears when its swept path crosses them.
     */
    private static boolean isBreakableByDash(BlockState state) {
        return state.is(BlockTags.LEAVES)
                || state.is(Blocks.COBWEB)
                || state.is(Blocks.SNOW);
    }

    /**
     * Game tick at which a player's next normal dash is allowed. A missing entry reads as 0, so
     * there is no cooldown and the first dash can never be perfect.
     */
    private static final Map<UUID, Long> nextDashTick = new HashMap<>();
    private static final RandomSource RANDOM = RandomSource.create();

    /**
     * Damage to the player is cancelled until this tick, which is three ticks after each dash (see
     * PridaTo.onIncomingDamage).
     */
    private static final Map<UUID, Long> invulnerableUntilTick = new HashMap<>();
    private static final int INVULNERABILITY_TICKS = 3;
    /**
     * The cooldown is drawn from 70 to 80 ticks inclusive. The HUD bar assumes 80 as its full
     * length.
     */
    private static final int COOLDOWN_MIN_TICKS = 70;
    private static final int COOLDOWN_MAX_TICKS = 80;

    // ground: 1.7 blocks/tick (snappy mid-ground slide)
    private static final double GROUND_POWER = 1.70;
    // water stays faster — 2.0 blocks/tick
    private static final double WATER_POWER = 2.00;
    // air: lower power (≈11 m/s) — still a punch, but a shoulder bump, not a launch.
    // leaves the downward pull and terrain mostly intact so the jump actually crosses the gap.
    private static final double AIR_POWER = 0.55;
    private static final int PERFECT_WINDOW_TICKS = 5;

    private static final int BONUS_DASHES_ON_COMBO = 3;
    private static final Map<UUID, Integer> perfectComboCount = new HashMap<>();
    private static final Map<UUID, Integer> bonusDashesRemaining = new HashMap<>();

    /**
     * Remaining cooldown is clamped at 0, so the client never receives a negative count.
     */
    private static void sendState(ServerPlayer player) {
        long currentTick = player.level().getGameTime();
        long nextUseAt = nextDashTick.getOrDefault(player.getUUID(), 0L);
        int remaining = (int) Math.max(0, nextUseAt - currentTick);
        int combo = perfectComboCount.getOrDefault(player.getUUID(), 0);
        int bonus = bonusDashesRemaining.getOrDefault(player.getUUID(), 0);
        PacketDistributor.sendToPlayer(player, new DashStatePayload(remaining, combo, bonus));
    }
    // damage of a full-speed dash; slower dashes deal a share of it, air dashes deal nothing.
    private static final float DASH_DAMAGE = 4.0f;
    // small flat knockback whenever the dash connects at all — momentum, not a stop
    private static final double DASH_HIT_KNOCKBACK = 0.4;

    // maps a launch power to a 0..1 dash-speed factor. at or below air dash power = 0 (no hit,
    // ever), at/above water dash power = 1 (full hit). used to scale damage by how fast
    // the dash actually wants to go.
    private static float damageForSpeed(double power) {
        // Example for a ground dash: (1.70 - 0.55) / (2.00 - 0.55) is about 0.79, which gives
        // about 3.17 damage. Water gives 4.0 and air gives 0.
        float t = (float) ((power - AIR_POWER) / (WATER_POWER - AIR_POWER));
        t = Math.max(0.0f, Math.min(1.0f, t));
        return DASH_DAMAGE * t;
    }

    // whether you've dashed since leaving the ground; reset as soon as you touch down.
    private static final Map<UUID, Boolean> hasDashedInAir = new HashMap<>();
    // after a first air dash, one extra air dash may skip the cooldown —
    // a way back from a dumb fall, not a way to fly. once spent, it
    // locks again until you touch down.
    private static final Map<UUID, Boolean> airDashUsed = new HashMap<>();

    public static boolean isInvulnerable(ServerPlayer player) {
        long currentTick = player.level().getGameTime();
        long invulnerableUntil = invulnerableUntilTick.getOrDefault(player.getUUID(), 0L);
        return currentTick < invulnerableUntil;
    }

    /**
     * Check order: the ground refresh, then the cooldown gate, then the exemptions, then charge
     * spending, then movement and hits. The cooldown restarts after every dash that gets through.
     */
    public static void tryDash(ServerPlayer player) {
        long currentTick = player.level().getGameTime();
        long nextUseAt = nextDashTick.getOrDefault(player.getUUID(), 0L);

        // being on the ground refreshes everything — immediately.
        if (player.onGround()) {
            hasDashedInAir.put(player.getUUID(), false);
            airDashUsed.put(player.getUUID(), false);
        }

        boolean alreadyDashedInAir = hasDashedInAir.getOrDefault(player.getUUID(), false);
        // the extra air dash is available once you've already dashed in this flight
        // and haven't spent it yet
        boolean fallDashWindowOpen = !player.onGround() && alreadyDashedInAir
                && !airDashUsed.getOrDefault(player.getUUID(), false);
        int bonusCount = bonusDashesRemaining.getOrDefault(player.getUUID(), 0);
        // A press on cooldown goes through only with a bonus dash left or the extra air dash
        // available.
        boolean onCooldown = currentTick < nextUseAt;

        // bonus dashes and the extra air dash always bypass the cooldown —
        // everything else spent waiting.
        if (bonusCount <= 0 && !(onCooldown && fallDashWindowOpen)) {
            if (onCooldown) return;
        }

        // During cooldown this difference is negative, so bonus and extra air dashes also count as
        // perfect for sound and particles. The combo only changes in the last branch below, where
        // the cooldown is over, so there it means 0 to 5 ticks late.
        boolean isPerfect = (currentTick - nextUseAt) <= PERFECT_WINDOW_TICKS && nextUseAt > 0;

        // elytra/vehicles/sleep exempt
        if (player.isFallFlying() || player.isPassenger() || player.isSleeping()) return;

        // --- consume the charge BEFORE using it ---
        if (bonusCount > 0) {
            // Bonus dashes are spent before the extra air dash. Neither one touches the combo. The
            // exemption return above comes before this point, so an exempt press spends nothing.
            bonusDashesRemaining.put(player.getUUID(), bonusCount - 1);
        } else if (onCooldown && fallDashWindowOpen) {
            // spend the extra air dash — once gone, it locks until the ground
            airDashUsed.put(player.getUUID(), true);
        } else {
            // same 5-tick window as above; a perfect dash builds toward a bonus (cap 3),
            // a late dash resets you to 0.
            int combo = perfectComboCount.getOrDefault(player.getUUID(), 0);
            if (isPerfect) {
                combo++;
                // Three perfect dashes in a row give three bonus dashes and start the combo again
                // from 0.
                if (combo >= 3) {
                    bonusDashesRemaining.put(player.getUUID(), BONUS_DASHES_ON_COMBO);
                    combo = 0;
                }
            } else {
                combo = 0;
            }
            perfectComboCount.put(player.getUUID(), combo);
        }
        // remember the air dash until you touch the ground
        if (!player.onGround()) {
            // Set after the check above, so the first air dash of a flight opens the extra dash
            // only for later presses.
            hasDashedInAir.put(player.getUUID(), true);
        }

        boolean inWater = player.isInWater();
        double launchPower;
        double pitchScale;

        // pick what this dash actually is, then aim it.
        boolean airDash = !player.onGround() && !inWater;
        // Water is checked first, so a swimmer who is off the ground gets a water dash and not an
        // air dash.
        if (inWater) {
            launchPower = WATER_POWER;
            // damp the pitch so the dash doesn't punch straight down the seabed
            pitchScale = 0.25;
        } else if (airDash) {
            // aerial dash: you aim the nudge anywhere from straight up to straight
            // down (or sideways — still counts), all damped so it reads as a gentle
            // forward compensation on a descending jump, not a second long jump.
            launchPower = AIR_POWER;
            pitchScale = 0.15;
        } else {
            launchPower = GROUND_POWER;
            pitchScale = 0.0;
        }

        // a ground dash stays flat (pitchScale 0) and follows the yaw alone, so looking straight up or
        // down still moves it; water and air dashes keep a damped pitch.
        Vec3 lookDirection = pitchScale == 0.0 ? Vec3.directionFromRotation(0.0f, player.getYRot()) : player.getLookAngle();
        // Normalizing after the damping brings the length back to 1. For example, looking 45° up
        // in air gives (0.707, 0.106) before and roughly (0.99, 0.15) after.
        Vec3 dashDirection = new Vec3(lookDirection.x, lookDirection.y * pitchScale, lookDirection.z).normalize();
        Vec3 dashImpulse = dashDirection.scale(launchPower);

        // dash path = from here to where the dash would land. the same sweep drives both
        // block breaking and damage, so you only hit what you actually pass through.
        Vec3 dashStart = player.position();
        Vec3 dashEnd = dashStart.add(dashDirection.scale(launchPower));
        // The 0.6 inflation widens the sweep on every side, so blocks and entities next to the
        // straight line are hit too.
        AABB dashPath = new AABB(dashStart, dashEnd).inflate(0.6);

        // clear dashable blocks (leaves / cobwebs / snow) along the path — loops the bound
        BlockPos corner1 = BlockPos.containing(dashPath.minX, dashPath.minY, dashPath.minZ);
        BlockPos corner2 = BlockPos.containing(dashPath.maxX, dashPath.maxY, dashPath.maxZ);
        
        for (BlockPos pos : BlockPos.betweenClosed(corner1, corner2)) {
            if (isBreakableByDash(player.level().getBlockState(pos))) {
                // true makes the broken block drop its items.
                player.level().destroyBlock(pos, true);
            }
        }

        // damage scales with launch speed: a full dash hits hard, a weak air nudge
        // does nothing. knockback only kicks in if the dash got a connection.
        float scaledDamage = damageForSpeed(launchPower);
        boolean dashHit = false;
        // Air dashes score 0 here, so they skip the entity search and never set dashHit.
        if (scaledDamage > 0.0f) {
            for (LivingEntity entity : player.level().getEntitiesOfClass(
                    LivingEntity.class, dashPath, e -> e != player)) {
                entity.hurt(player.damageSources().playerAttack(player), scaledDamage);
                dashHit = true;
            }
        }
        if (dashHit) {
            // This removes 0.4 of the player's own impulse along the dash direction. A ground dash
            // that connects goes from 1.70 to 1.30.
            dashImpulse = dashImpulse.add(dashDirection.scale(-DASH_HIT_KNOCKBACK));
        }

        player.level().playSound((Entity) null, player.blockPosition(),
            isPerfect ? SoundEvents.PLAYER_LEVELUP : SoundEvents.ENDER_DRAGON_FLAP,
            SoundSource.PLAYERS,
            0.6f, isPerfect ? 1.4f : 1.0f);

        ((ServerLevel) player.level()).sendParticles(
        	    isPerfect ? ParticleTypes.END_ROD : ParticleTypes.CLOUD,
        	    dashStart.x, dashStart.y + 1.0, dashStart.z, 
        	    12, 0.3, 0.3, 0.3, 0.02);

        // The impulse is added to the current velocity, so existing momentum carries through.
        player.setDeltaMovement(player.getDeltaMovement().add(dashImpulse));

        // This flag makes the server send the changed velocity to the client.
        player.hurtMarked = true;
        player.connection.resetPosition();
        // The fall distance is cleared so the dash doesn't add to fall damage.
        player.resetFallDistance();

        // cooldown
        int cooldown = COOLDOWN_MIN_TICKS + RANDOM.nextInt(COOLDOWN_MAX_TICKS - COOLDOWN_MIN_TICKS + 1);
        // This also runs for bonus and extra air dashes, so they restart the cooldown too.
        nextDashTick.put(player.getUUID(), currentTick + cooldown);
        invulnerableUntilTick.put(player.getUUID(), currentTick + INVULNERABILITY_TICKS);

        sendState(player);
    }
}
