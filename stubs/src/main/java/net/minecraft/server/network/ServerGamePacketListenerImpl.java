// Stands in for Minecraft's ServerGamePacketListenerImpl.
package net.minecraft.server.network;

public class ServerGamePacketListenerImpl {
    public int positionResets;

    public void resetPosition() {
        positionResets++;
    }
}
