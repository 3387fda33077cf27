// Stand-in for Minecraft's CommandSourceStack: who runs a command (the console, or a player) at which permission level; replies are printed with whom they went to.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(MinecraftServer getServer, ServerPlayer player, int permissionLevel) {
    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /**
     * allowLogging is ignored here, while Minecraft also tells other operators about the success
     * when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        send(message.get().getString());
    }

    public void sendFailure(Component message) {
        send("(failure) " + message.getString());
    }

    private void send(String text) {
        System.out.println("[to " + (player == null ? "Console" : player.getName().getString()) + "] " + text);
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public RegistryAccess registryAccess() {
        return getServer.registryAccess();
    }
}
