/*
 * Defines a custom network payload tagged pridato:dash_state that carries three integers: cooldown
 * ticks, combo count and bonus dashes.
 */
package net.pridato.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record DashStatePayload(int cooldownTicks, int comboCount, int bonusDashes) implements CustomPacketPayload {

    public static final Type<DashStatePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("pridato", "dash_state")
    );

    /**
     * Each field is a VarInt, so 0 to 127 take one byte and 300 takes two; decoded values reach
     * the constructor in this listed order.
     */
    public static final StreamCodec<ByteBuf, DashStatePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, DashStatePayload::cooldownTicks,
            ByteBufCodecs.VAR_INT, DashStatePayload::comboCount,
            ByteBufCodecs.VAR_INT, DashStatePayload::bonusDashes,
            DashStatePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
