// The start: does the host's part (Minecraft and NeoForge, here the stand-in in stubs/) and plays a short dash session.
import java.io.File;
import javax.imageio.ImageIO;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.pridato.*;

public class Example {
    public static void main(String[] args) throws Exception {
        // Loading comes first: the posts below reach the mod only through what the loader
        // registered for these three classes.
        new ModLoader(PridaTo.class, ExampleModClient.class, DashHudRenderer.class);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());

        // a player on the ground at the origin looking along +Z; leaves, a cobweb, snow, stone and a target in the path
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        player.onGround = true;
        level.addFreshEntity(player);
        // Makes this player the server end of the client's connection, so the dash request is
        // handled for it.
        PacketDistributor.connectedPlayer = player;
        Block[] blocks = {Blocks.OAK_LEAVES, Blocks.COBWEB, Blocks.SNOW, Blocks.STONE};
        // -i % 2 keeps Java's sign, giving x 0 or -1, and i / 2 gives z 1 or 2: leaves at (0,0,1),
        // cobweb at (-1,0,1), snow at (0,0,2), stone at (-1,0,2).
        for (int i = 0; i < blocks.length; i++) level.setBlockAndUpdate(new BlockPos(-i % 2, 0, 1 + i / 2), blocks[i].defaultBlockState());
        LivingEntity target = new LivingEntity(level);
        target.setPos(0, 0, 1.5);
        level.addFreshEntity(target);

        // A click only queues a press; nothing is sent until the client tick.
        ExampleModClient.DASH_KEY.click();
        tick(level);
        System.out.println("velocity: " + player.getDeltaMovement());
        System.out.println("blocks gone, with drops: " + level.drops + ", stone stays: " + level.getBlockState(new BlockPos(-1, 0, 2)).is(Blocks.STONE)
                + "\ntarget health: " + target.getHealth() + "\nplayed: " + level.played);
        System.out.println("client: cooldown " + DashClientState.cooldownTicks + ", combo " + DashClientState.comboCount
                + ", bonus " + DashClientState.bonusDashes + ", FOV 70 becomes " + NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(70)).getFOV());

        // Comes on the dash's own tick, within the three ticks in which damage to the dasher is
        // cancelled.
        player.hurt(new DamageSource("generic", null), 5);
        System.out.println("hurt at once: health " + player.getHealth());
        // Three ticks on, that window has passed, so the second hit takes 5 health.
        for (int i = 0; i < 3; i++) tick(level);
        player.hurt(new DamageSource("generic", null), 5);
        System.out.println("hurt 3 ticks later: health " + player.getHealth());

        // Four ticks after the first dash, on the ground, the request is refused: velocity still
        // shows the first dash and nothing more is played.
        ExampleModClient.DASH_KEY.click();
        tick(level);
        System.out.println("press on cooldown: velocity " + player.getDeltaMovement() + ", played " + level.played.size()
                + " in all, client cooldown " + DashClientState.cooldownTicks);

        GuiGraphics graphics = new GuiGraphics(320, 180);
        // Paints a background first so the HUD's fainter parts show against it in hud.png.
        graphics.fill(0, 0, 320, 180, 0xFF6A8C4A);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        ImageIO.write(graphics.image, "png", new File("hud.png"));
    }

    /**
     * Game time moves before the client tick, so a dash sent during it sees the new time.
     */
    private static void tick(ServerLevel level) {
        level.gameTime++;
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
