// Runs every job of ToniPacket on the stand-ins.
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import toni.lib.networking.ToniPacket;

public class Example {
    static class TextPacket extends ToniPacket<TextPacket> {
        final String text;

        TextPacket(String name, String text) {
            super("example", name, null);
            this.text = text;
        }
    }

    public static void main(String[] args) {
        // args[0] must exist; run with no argument, this throws ArrayIndexOutOfBoundsException
        // before anything is registered.
        TextPacket packet = new TextPacket("text", args[0]);
        // Types are registered before registerPayloads; the late packet at the end expects an
        // IllegalStateException when registered afterwards.
        packet.registerType();
        ToniPacket.registerPayloads(new PayloadRegistrar());
        // With the argument hi, each delivery prints a line such as Alex received hi.
        packet.registerClientHandler((received, player) -> System.out.println(player.name() + " received " + received.text));
        ServerPlayer alex = new ServerPlayer(new LocalPlayer("Alex"));
        ServerPlayer steve = new ServerPlayer(new LocalPlayer("Steve"));
        packet.sendToAll(new MinecraftServer(alex, steve));
        // Steve receives the packet a second time, after the broadcast to both players.
        packet.send(steve);
        try {
            new TextPacket("late", args[0]).registerType();
        } catch (IllegalStateException e) {
            System.out.println(e.getMessage());
        }
    }
}
