// Stand-in for NeoForge's PacketDistributor: hands the payload to the client handler registered for its type.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    @SuppressWarnings("unchecked")
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        ((IPayloadHandler) PayloadRegistrar.CLIENT_HANDLERS.get(payload.type())).handle(payload, player::client);
    }
}
