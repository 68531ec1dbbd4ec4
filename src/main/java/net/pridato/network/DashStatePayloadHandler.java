package net.pridato.network;

import net.pridato.DashClientState;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class DashStatePayloadHandler {

    public static void handle(DashStatePayload payload, IPayloadContext context) {
        // enqueueWork runs the update on the main thread instead of the netty thread
        context.enqueueWork(() -> {
            // Every received state packet restarts the FOV kick at 6 ticks, whatever values the
            // payload holds.
            DashClientState.fovKickTicks = DashClientState.FOV_KICK_DURATION_TICKS;
            DashClientState.cooldownTicks = payload.cooldownTicks();
            DashClientState.comboCount = payload.comboCount();
            DashClientState.bonusDashes = payload.bonusDashes();
        });
    }
}
