/*
 * Server-to-client payload carrying the blacklist as a list of strings, identified by
 * blacklistskill:blacklist_sync. The codec writes the list as UTF-8 strings and rebuilds the
 * record from them. The handler hands the list to the client-side class on the main client thread.
 */
package com.taldavex.blacklistskill.network;

import com.taldavex.blacklistskill.network.client.BlacklistSyncPacketClient;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record BlacklistSyncPacket(List<String> blacklist) implements CustomPacketPayload {
	public static final Type<BlacklistSyncPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("blacklistskill", "blacklist_sync"));

	/**
	 * Encodes a length-prefixed list of UTF-8 strings; decoding yields a new record wrapping the
	 * decoded list.
	 */
	public static final StreamCodec<FriendlyByteBuf, BlacklistSyncPacket> STREAM_CODEC = StreamCodec.composite(
		ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()),
		BlacklistSyncPacket::blacklist,
		BlacklistSyncPacket::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(BlacklistSyncPacket packet, IPayloadContext context) {
		// Like the menu refresh, the screen is opened on the main client thread.
		context.enqueueWork(() -> BlacklistSyncPacketClient.handleClient(packet.blacklist()));
	}
}
