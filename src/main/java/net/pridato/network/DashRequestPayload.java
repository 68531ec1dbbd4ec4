/*
 * Defines an empty custom network payload tagged with the pridato:dash_request type, used as a
 * signal that carries no data.
 */
package net.pridato.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record DashRequestPayload() implements CustomPacketPayload {

    public static final Type<DashRequestPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("pridato", "dash_request")
    );

    /**
     * The unit codec writes no bytes and, on decode, returns this one shared instance.
     */
    public static final StreamCodec<ByteBuf, DashRequestPayload> STREAM_CODEC = StreamCodec.unit(new DashRequestPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
