// Stand-in for NeoForge's PacketDistributor: a payload crosses between the server and the one client only as the bytes
// of its registered codec; the client belongs to the first player who joined.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Player client = Minecraft.getInstance().player;
        deliver("server -> " + player.getName().getString(), payload, client != null && client.getUUID().equals(player.getUUID()) ? client : null);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        deliver("client -> server", payload, client.getSingleplayerServer().getPlayerList().getPlayerByName(client.player.getName().getString()));
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(String route, T payload, Player receiver) {
        PayloadRegistrar.Registered<T> registered = (PayloadRegistrar.Registered<T>) PayloadRegistrar.PAYLOADS.get(payload.type().id());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        registered.codec().encode(buffer, payload);
        System.out.println("[net] " + route + " " + payload.type().id() + " (" + buffer.readableBytes() + " bytes)" + (receiver == null ? ", no client: dropped" : ""));
        // The handler runs inside the send call, before it returns, unlike NeoForge, where the
        // packet goes over the connection and is handled later on the receiving side.
        if (receiver != null) registered.handler().handle(registered.codec().decode(buffer), () -> receiver);
    }
}
