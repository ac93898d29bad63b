// Stand-in for Minecraft's server: only its online players.
package net.minecraft.server;

import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public record MinecraftServer(ServerPlayer... players) {
    public PlayerList getPlayerList() {
        return new PlayerList(List.of(players));
    }
}
