/*
 * Gives server-to-client custom payloads a common base. Each instance holds its identifier,
 * payload type and codec. Each instance must call registerType before registerPayloads runs, which
 * registers all queued packets at once and rejects later ones. Received payloads go to a client
 * handler looked up by identifier, and sending goes through PacketDistributor.
 */
package toni.lib.networking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import toni.lib.utils.VersionUtils;

public abstract class ToniPacket<TPacket extends ToniPacket> implements CustomPacketPayload {
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }

    public ToniPacket(String modid, String name, StreamCodec<FriendlyByteBuf, TPacket> codec) {
        Resource = VersionUtils.resource(modid, name);
        CODEC = codec;
        // Built from Resource, so it must follow the assignment two lines up.
        ID = new Type<>(Resource);
    }

    private static final List<ToniPacket<?>> PENDING = new ArrayList<>();
    private static boolean payloadsRegistered = false;

    /** Queue this packet; its payload is registered in one pass in {@link #registerPayloads(PayloadRegistrar)}. */
    public void registerType() {
        synchronized (PENDING) {
            if (payloadsRegistered) {
                throw new IllegalStateException(
                        "ToniPacket " + Resource + " was registered too late: call registerType() from the mod constructor or common setup");
            }
            PENDING.add(this);
        }
    }

    /**
     * Register every pending Toni packet on the given registrar. Packets queued after this
     * call are rejected by {@link #registerType()}.
     */
    public static void registerPayloads(PayloadRegistrar registrar) {
        synchronized (PENDING) {
            // Set before the loop, so any registerType call made during or after this pass throws
            // instead of being queued and never registered.
            payloadsRegistered = true;
            for (ToniPacket<?> pending : PENDING) {
                pending.registerPayload(registrar);
            }
            // Queued packets are needed only for this single pass.
            PENDING.clear();
        }
    }

    private void registerPayload(PayloadRegistrar registrar) {
        // Captured in a local so the handler lambda looks up this packet's identifier.
        Identifier id = Resource;
        registrar.playToClient(ID, CODEC, (payload, context) -> {
            // Looked up on each receipt rather than at registration, so a client handler set later
            // still applies. If no handler exists, the payload is ignored.
            BiConsumer<Object, LocalPlayer> handler = CLIENT_HANDLERS.get(id);
            if (handler != null) {
                handler.accept(payload, (LocalPlayer) context.player());
            }
        });
    }

    public Identifier Resource;
    public Type<TPacket> ID;
    public StreamCodec<FriendlyByteBuf, TPacket> CODEC;

    private static final Map<Identifier, BiConsumer<Object, LocalPlayer>> CLIENT_HANDLERS = new ConcurrentHashMap<>();
    @SuppressWarnings("unchecked")
    public void registerClientHandler(BiConsumer<TPacket, LocalPlayer> consumer) {
        // A second registration for the same identifier replaces the first. The cast is unchecked
        // because the map stores handlers as taking Object.
        CLIENT_HANDLERS.put(Resource, (packet, player) -> consumer.accept((TPacket) packet, player));
    }

    public void registerClientHandler(Consumer<TPacket> consumer) {
        // Adapts a handler that ignores the receiving player.
        registerClientHandler((packet, player) -> consumer.accept(packet));
    }

    public void sendToAll(MinecraftServer server) {
        // Sends this same instance once to each player currently online.
        for (ServerPlayer playerEntity : server.getPlayerList().getPlayers()) {
            send(playerEntity);
        }
    }

    public void send(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, this);
    }
}
