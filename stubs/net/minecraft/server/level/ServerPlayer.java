// Stand-in for Minecraft's server-side player, holding its client-side player.
package net.minecraft.server.level;

import net.minecraft.client.player.LocalPlayer;

public record ServerPlayer(LocalPlayer client) {
}
