/*
 * Checks the dash mod end to end through the stubbed host: the key and payloads, the server dash's
 * power, lift, hits, block clearing, cooldown, combo and air-dash rules, damage immunity, FOV kick
 * and HUD. The mod loads once for the class, and before each test the level is at game time 1000
 * with one grounded player and the static client state is zeroed. Presses go from whichever player
 * joined last, and waitCooldown advances game time by the cooldown the client last received.
 */
package net.pridato;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.pridato.network.DashRequestPayload;
import net.pridato.network.DashStatePayload;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DashTest {
    /**
     * Loaded once for the class; the first test reads its key mappings.
     */
    static ModLoader loader;
    final ServerLevel level = new ServerLevel();
    ServerPlayer player;

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        loader = new ModLoader(PridaTo.class, ExampleModClient.class, DashHudRenderer.class);
    }

    @BeforeEach
    void start() {
        level.gameTime = 1000;
        player = join(0);
        // These fields are static, so without this a cooldown, combo or bonus from an earlier test
        // would carry in.
        DashClientState.cooldownTicks = DashClientState.comboCount = DashClientState.bonusDashes = DashClientState.fovKickTicks = 0;
    }

    // a player on the ground at (x, 0, 0) looking along +Z, at the server end of the client's connection
    private ServerPlayer join(double x) {
        ServerPlayer joined = new ServerPlayer(level);
        joined.setPos(x, 0, 0);
        joined.onGround = true;
        level.addFreshEntity(joined);
        // The last player to join becomes the sender of every later press, which is how later
        // cases in one test dash a different player.
        PacketDistributor.connectedPlayer = joined;
        return joined;
    }

    private LivingEntity target(double x, double z) {
        LivingEntity target = new LivingEntity(level);
        target.setPos(x, 0, z);
        level.addFreshEntity(target);
        return target;
    }

    // one dash request from the client; true when the server dashed
    private boolean press() {
        ServerPlayer connected = PacketDistributor.connectedPlayer;
        // Zeroed first so a nonzero speed afterwards can only come from this request; a refused
        // dash leaves it at zero.
        connected.setDeltaMovement(Vec3.ZERO);
        PacketDistributor.sendToServer(new DashRequestPayload());
        return connected.getDeltaMovement().length() > 0;
    }

    private void waitCooldown() {
        // Uses the cooldown from the last state packet, so it is exact only while no client tick
        // has counted it down since.
        level.gameTime += DashClientState.cooldownTicks;
    }

    private double fov() {
        return NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(70)).getFOV();
    }

    @Test
    void loadRegistersPayloadsAndKeyAndLogsServerStart() throws Exception {
        assertEquals("1", PayloadRegistrar.TO_SERVER.get(DashRequestPayload.TYPE).version());
        assertEquals("1", PayloadRegistrar.TO_CLIENT.get(DashStatePayload.TYPE).version());
        assertEquals(List.of(ExampleModClient.DASH_KEY), loader.keyMappings.keyMappings);
        var key = ExampleModClient.DASH_KEY;
        assertEquals(List.of("key.pridato.dash", "key.categories.pridato", 86, KeyConflictContext.IN_GAME),
                List.of(key.name, key.category, key.keyCode, key.keyConflictContext));

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The server-start line is looked for on System.err, which is put back before the
        // assertion.
        System.setErr(new PrintStream(log, true));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        System.setErr(err);
        assertTrue(log.toString().contains("HELLO from server starting"));
    }

    @Test
    void eachQueuedKeyPressSendsAnEmptyRequestThatDashesTheSender() {
        ByteBuf wire = Unpooled.buffer();
        DashRequestPayload.STREAM_CODEC.encode(wire, new DashRequestPayload());
        assertEquals(0, wire.readableBytes());

        ExampleModClient.DASH_KEY.click();
        ExampleModClient.DASH_KEY.click();
        // One tick drains both clicks, yet z is a single ground dash's 1.7: the second request
        // meets the cooldown.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertEquals(1.7, player.getDeltaMovement().z, 1e-6);
        assertFalse(ExampleModClient.DASH_KEY.consumeClick());
    }

    private void assertDash(ServerPlayer dasher, double impulse, double pitchDamping) {
        // looking 30 degrees up: the look is (0, 0.5, cos 30)
        double y = 0.5 * pitchDamping, z = Math.cos(Math.toRadians(30)), length = Math.hypot(y, z);
        Vec3 expected = new Vec3(0, y, z).scale(impulse / length);
        assertEquals(0, dasher.getDeltaMovement().add(expected.scale(-1)).length(), 1e-6, () -> "velocity " + dasher.getDeltaMovement());
    }

    @Test
    void theMediumSetsPowerPitchAndHitsAndWaterComesBeforeAir() {
        LivingEntity target = target(0, 1.5);
        player.xRot = -30;
        player.fallDistance = 5;
        press();
        // On the ground at -30 the test expects 1.70 less 0.4, with no upward part kept.
        assertDash(player, 1.70 - 0.4, 0);
        // Damage grows linearly with the medium's base power from air's 0.55 (none) to water's
        // 2.00 (4): ground's 1.70 gives 4 * 1.15 / 1.45, about 3.17, leaving about 16.83.
        assertEquals(20 - 4.0f * (1.70f - 0.55f) / (2.00f - 0.55f), target.getHealth(), 1e-4);
        assertEquals(0, player.fallDistance);
        assertTrue(player.hurtMarked);
        assertEquals(1, player.connection.positionResets);

        ServerPlayer swimmer = join(10);
        LivingEntity fish = target(10, 1.5);
        swimmer.xRot = -30;
        swimmer.onGround = false;
        swimmer.wasTouchingWater = true;
        press();
        // Wet and off the ground counts as water, not air: 2.00 less 0.4, with a quarter of the
        // lift kept.
        assertDash(swimmer, 2.00 - 0.4, 0.25);
        assertEquals(16, fish.getHealth(), 1e-4);

        ServerPlayer flyer = join(20);
        LivingEntity bird = target(20, 0.5);
        flyer.xRot = -30;
        flyer.onGround = false;
        press();
        assertDash(flyer, 0.55, 0.15);
        // Air's 0.55 is the bottom of the damage scale, so the bird takes nothing.
        assertEquals(20, bird.getHealth());

        ServerPlayer lookingDown = join(30);
        lookingDown.xRot = 90;
        press();
        assertEquals(1.70, lookingDown.getDeltaMovement().z, 1e-6);
    }

    @Test
    void aDashSendsItsStateWhichTheClientCountsDownAndPressesOnCooldownChangeNothing() {
        ByteBuf wire = Unpooled.buffer();
        DashStatePayload.STREAM_CODEC.encode(wire, new DashStatePayload(75, 2, 3));
        // Each value below 128 fits in one VarInt byte, written in constructor order.
        assertEquals(Unpooled.wrappedBuffer(new byte[] {75, 2, 3}), wire);

        press();
        int cooldown = DashClientState.cooldownTicks;
        // The cooldown can be anything from 70 to 80 ticks.
        assertTrue(cooldown >= 70 && cooldown <= 80, "cooldown " + cooldown);
        for (int kick = 6; kick >= 0; kick--) {
            // The FOV kick starts at 6 degrees and drops by one per client tick, to none after six
            // ticks.
            assertEquals(70 + kick, fov(), 1e-4);
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
        // Client ticks count the cooldown down by one each but don't move game time.
        assertEquals(cooldown - 7, DashClientState.cooldownTicks);

        // Game time is still the dash's, so this is one tick short of the cooldown.
        level.gameTime += cooldown - 1;
        assertFalse(press());
        assertEquals(70, fov(), 1e-4, "no state packet");
        level.gameTime += 1;
        assertTrue(press());
    }

    @Test
    void perfectPressesEarnBonusDashesThatPassTheCooldownBeforeTheExtraAirDash() {
        player.setPos(2, 64, 3);
        press();
        // The first dash plays the flap at pitch 1.0 and 12 cloud particles one block above the
        // feet.
        assertEquals(List.of("entity.ender_dragon.flap at BlockPos[x=2, y=64, z=3] volume 0.6 pitch 1.0",
                "12 cloud at (2.0, 65.0, 3.0)"), level.played);
        level.played.clear();
        waitCooldown();
        // Five ticks after the cooldown ends still counts as a perfect press: combo 1, a
        // higher-pitched level-up sound and end_rod particles.
        level.gameTime += 5;
        press();
        assertEquals(1, DashClientState.comboCount);
        assertEquals(List.of("entity.player.levelup at BlockPos[x=2, y=64, z=3] volume 0.6 pitch 1.4",
                "12 end_rod at (2.0, 65.0, 3.0)"), level.played);
        waitCooldown();
        level.gameTime += 6;
        press();
        assertEquals(0, DashClientState.comboCount, "a late press");

        for (int combo = 1; combo <= 3; combo++) {
            waitCooldown();
            press();
            // The third perfect press in a row wraps the combo from 2 to 0, and three bonus dashes
            // are then held.
            assertEquals(combo % 3, DashClientState.comboCount);
        }
        assertEquals(3, DashClientState.bonusDashes);

        // exempt presses spend nothing; then bonus dashes pass the cooldown before the extra air dash
        player.fallFlying = true;
        assertFalse(press());
        player.fallFlying = false;
        player.passenger = true;
        assertFalse(press());
        player.passenger = false;
        player.sleeping = true;
        assertFalse(press());
        player.sleeping = false;
        player.onGround = false;
        // Off the ground and on cooldown, each press spends one bonus dash, leaving 2, 1, then 0.
        for (int left = 2; left >= 0; left--) {
            assertTrue(press());
            assertEquals(left, DashClientState.bonusDashes);
        }
        assertTrue(press(), "the extra air dash");
        assertFalse(press());
    }

    @Test
    void oneExtraAirDashPassesTheCooldownUntilThePlayerTouchesTheGround() {
        player.onGround = false;
        // The first air press starts the cooldown, the second is the extra air dash, and the third
        // is refused.
        assertTrue(press());
        assertTrue(press());
        assertFalse(press());

        player.onGround = true;
        assertFalse(press());
        player.onGround = false;
        waitCooldown();
        // Touching the ground gave the extra air dash back, so after the cooldown two presses pass
        // again.
        assertTrue(press());
        assertTrue(press());
    }

    @Test
    void theDashClearsLeavesCobwebsAndSnowInItsSweptBoxOnly() {
        // leaves, a cobweb and snow in the box from the feet to the dash's end grown by 0.6; stone, and leaves past it
        Block[] blocks = {Blocks.OAK_LEAVES, Blocks.COBWEB, Blocks.SNOW, Blocks.STONE, Blocks.OAK_LEAVES};
        int[][] positions = {{0, 0, 1}, {-1, -1, 2}, {0, 0, 2}, {-1, 0, 1}, {0, 0, 3}};
        for (int i = 0; i < blocks.length; i++) level.setBlockAndUpdate(new BlockPos(positions[i][0], positions[i][1], positions[i][2]), blocks[i].defaultBlockState());
        // With the dash's 1.7 along z, the box grown by 0.6 floors to x -1..0, y -1..0, z -1..2,
        // so (0, 0, 3) lies outside.
        press();
        // The order is that of a walk with x outermost and z innermost.
        assertEquals(List.of("cobweb", "oak_leaves", "snow"), level.drops);
        assertTrue(level.getBlockState(new BlockPos(-1, 0, 1)).is(Blocks.STONE));
        assertTrue(level.getBlockState(new BlockPos(0, 0, 3)).is(Blocks.OAK_LEAVES));
    }

    @Test
    void damageToTheDasherIsCancelledForThreeTicks() {
        DamageSource generic = new DamageSource("generic", null);
        press();
        level.gameTime += 2;
        player.hurt(generic, 5);
        assertEquals(20, player.getHealth());
        // Two ticks after the dash damage is still cancelled; at three it lands.
        level.gameTime += 1;
        player.hurt(generic, 5);
        assertEquals(15, player.getHealth());
    }

    @Test
    void theHudDrawsTheRechargedShareAndTheLitComboDots() {
        // Sets the client state directly, without a dash: cooldown 40, combo 1, no bonus.
        PacketDistributor.sendToPlayer(player, new DashStatePayload(40, 1, 0));
        GuiGraphics graphics = new GuiGraphics(100, 60);
        graphics.fill(0, 0, 100, 60, 0xFF808080);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        // W: white, d: darker or fainter, .: the grey background; x from 40 to 59 around the centre 50
        assertEquals(".....WWWWWddddd.....", row(graphics, 16));
        // Row 21 holds three 2-pixel combo dots one pixel apart, the first lit.
        assertEquals("......WW.dd.dd......", row(graphics, 21));
    }

    private static String row(GuiGraphics graphics, int y) {
        StringBuilder row = new StringBuilder();
        for (int x = 40; x < 60; x++) {
            int rgb = graphics.image.getRGB(x, y) & 0xFFFFFF;
            row.append(rgb == 0xFFFFFF ? 'W' : rgb == 0x808080 ? '.' : 'd');
        }
        return row.toString();
    }
}
