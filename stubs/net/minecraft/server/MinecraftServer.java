// Stand-in for Minecraft's server: its players and registries.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.players.PlayerList;

public record MinecraftServer(PlayerList getPlayerList, RegistryAccess registryAccess) {
}
