// Stand-in for NeoForge's PayloadRegistrar: keeps each client handler by its payload type.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.HashMap;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public static final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> CLIENT_HANDLERS = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(
            CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // The codec is ignored in this stub; NeoForge uses it to encode and decode the payload.
        CLIENT_HANDLERS.put(type, handler);
        return this;
    }
}
