package net.pridato.network;

import net.pridato.DashHandler;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class DashPayloadHandler {

    public static void handle(DashRequestPayload payload, IPayloadContext context) {
        // enqueueWork runs the dash on the main thread instead of the netty thread
        context.enqueueWork(() -> DashHandler.tryDash((ServerPlayer) context.player()));
    }
}
