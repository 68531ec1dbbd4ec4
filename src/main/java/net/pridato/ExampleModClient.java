/*
 * Registers the dash key on the client and runs a loop each client tick. The loop counts down the
 * FOV kick and cooldown timers in DashClientState and sends one DashRequestPayload to the server
 * for each buffered key press, with no local cooldown check.
 */
package net.pridato;

import com.mojang.blaze3d.platform.InputConstants;

import net.pridato.network.DashRequestPayload;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.network.PacketDistributor;

@Mod(value = PridaTo.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = PridaTo.MODID, value = Dist.CLIENT)
public class ExampleModClient {

    /**
     * Defaults to the V key and reacts only in game, through the IN_GAME conflict context.
     */
    public static final KeyMapping DASH_KEY = new KeyMapping(
            "key.pridato.dash",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_V,
            "key.categories.pridato");

    @SubscribeEvent
    static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(DASH_KEY);
    }

    @SubscribeEvent
    static void onClientTick(ClientTickEvent.Post event) {
        if(DashClientState.fovKickTicks > 0) DashClientState.fovKickTicks--;
        // Looping drains every press queued since the last tick, so two quick presses send two
        // requests.
        while (DASH_KEY.consumeClick()) {
            PacketDistributor.sendToServer(new DashRequestPayload());
        }
        if(DashClientState.cooldownTicks > 0) {
        	DashClientState.cooldownTicks--;
        }
    }
}
