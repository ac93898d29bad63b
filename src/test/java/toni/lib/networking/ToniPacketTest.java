/*
 * Tests ToniPacket against the stub registrar and distributor, where a send calls the registered
 * client handler directly. Three packets are registered once for the whole class before
 * registerPayloads runs, so registering a type later is expected to fail. Handlers append
 * path>player strings to got, and each test asserts the exact list and its order.
 */
package toni.lib.networking;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.BeforeClass;
import org.junit.Test;

public class ToniPacketTest {
    static class Text extends ToniPacket<Text> {
        Text(String name) {
            super("test", name, null);
        }
    }

    /**
     * UNHANDLED never gets a client handler here, so sending it is expected to add nothing.
     */
    static final Text A = new Text("a"), B = new Text("b"), UNHANDLED = new Text("c");
    static final ServerPlayer ALEX = new ServerPlayer(new LocalPlayer("Alex"));
    static final ServerPlayer STEVE = new ServerPlayer(new LocalPlayer("Steve"));
    /**
     * JUnit 4 builds a new instance for each test, so this list starts empty in every test.
     */
    final List<String> got = new ArrayList<>();

    @BeforeClass
    public static void register() {
        A.registerType();
        B.registerType();
        UNHANDLED.registerType();
        ToniPacket.registerPayloads(new PayloadRegistrar());
    }

    /**
     * Each test calls this, so the handler writes to that test's own got and not to an earlier
     * test's list.
     */
    void record(Text packet) {
        packet.registerClientHandler((received, player) -> got.add(received.Resource.path() + ">" + player.name()));
    }

    @Test
    public void typeCarriesModidAndName() {
        assertEquals(new Identifier("test", "a"), A.type().id());
    }

    @Test
    public void lateRegisterTypeIsRejected() {
        Exception e = assertThrows(IllegalStateException.class, () -> new Text("late").registerType());
        assertTrue(e.getMessage().contains("test:late"));
    }

    @Test
    public void registerPayloadsRegistersEveryQueuedPacket() {
        record(A);
        record(B);
        A.send(ALEX);
        B.send(ALEX);
        assertEquals(List.of("a>Alex", "b>Alex"), got);
    }

    @Test
    public void eachIdentifierGoesToItsLatestHandler() {
        record(A);
        // The one-argument handler gets no player, so it records just first b.
        B.registerClientHandler(received -> got.add("first " + received.Resource.path()));
        A.send(STEVE);
        B.send(STEVE);
        // Registering a second handler for B replaces the first, so the next send records only
        // second.
        B.registerClientHandler(received -> got.add("second"));
        B.send(STEVE);
        UNHANDLED.send(STEVE);
        assertEquals(List.of("a>Steve", "first b", "second"), got);
    }

    @Test
    public void sendReachesThatPlayerOnly() {
        record(A);
        A.send(STEVE);
        assertEquals(List.of("a>Steve"), got);
    }

    @Test
    public void sendToAllReachesEachPlayerOnce() {
        record(A);
        A.sendToAll(new MinecraftServer(ALEX, STEVE));
        assertEquals(List.of("a>Alex", "a>Steve"), got);
    }
}
