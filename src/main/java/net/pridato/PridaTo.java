package net.pridato;

import com.mojang.logging.LogUtils;

import net.pridato.network.DashPayloadHandler;
import net.pridato.network.DashRequestPayload;
import net.pridato.network.DashStatePayload;
import net.pridato.network.DashStatePayloadHandler;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

@Mod(PridaTo.MODID)
public class PridaTo {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "pridato";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();
    private void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // Client and server must register the same payloads under this version string "1" to
        // connect.
        PayloadRegistrar registrar = event.registrar("1");
        // Client to server: a dash request. Server to client: the state used by the HUD.
        registrar.playToServer(
                DashRequestPayload.TYPE,
                DashRequestPayload.STREAM_CODEC,
                DashPayloadHandler::handle);
        registrar.playToClient(
                DashStatePayload.TYPE,
                DashStatePayload.STREAM_CODEC,
                DashStatePayloadHandler::handle);
    }
    // FML will recognize some parameter types like IEventBus or ModContainer and pass them in automatically.
    public PridaTo(IEventBus modEventBus, ModContainer modContainer) {
        // Register ourselves for server and other game events we are interested in,
        // such as onIncomingDamage() and onServerStarting() below.
        NeoForge.EVENT_BUS.register(this);

        // Payload registration is a mod-bus event. The game events go through the NeoForge bus
        // above.
        modEventBus.addListener(this::onRegisterPayloads);
    }

    @SubscribeEvent
    public void onIncomingDamage(LivingIncomingDamageEvent event) {
        // All incoming damage is cancelled during the post-dash window, whatever its source. Only
        // server players are affected.
        if (event.getEntity() instanceof ServerPlayer serverPlayer
                && DashHandler.isInvulnerable(serverPlayer)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    	LOGGER.info("HELLO from server starting");
    }
}
