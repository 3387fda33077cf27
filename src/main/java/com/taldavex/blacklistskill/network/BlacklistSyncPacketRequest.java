/*
 * Defines an empty client-to-server payload that asks for the skill blacklist. The server answers
 * it by sending the requesting player a BlacklistSyncPacket that holds the blacklisted skills.
 * TYPE's id names the payload on the wire, and STREAM_CODEC always decodes to the same empty
 * instance.
 */
package com.taldavex.blacklistskill.network;

import com.taldavex.blacklistskill.commands.SkillBlacklistCommand;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record BlacklistSyncPacketRequest() implements CustomPacketPayload {
	/**
	 * Both sides must use this id; the network log shows it as
	 * blacklistskill:blacklist_sync_request.
	 */
	public static final Type<BlacklistSyncPacketRequest> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("blacklistskill", "blacklist_sync_request"));

	/**
	 * The request carries nothing: the unit codec writes no bytes.
	 */
	public static final StreamCodec<FriendlyByteBuf, BlacklistSyncPacketRequest> STREAM_CODEC = StreamCodec.unit(new BlacklistSyncPacketRequest());

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	/**
	 * context.player() is cast to ServerPlayer, which holds only when the request is handled on
	 * the server side.
	 */
	public static void handle(BlacklistSyncPacketRequest packet, IPayloadContext context) {
		// Answers on the server thread with the blacklist, sorted as /blacklist lists it.
		context.enqueueWork(() -> PacketDistributor.sendToPlayer((ServerPlayer) context.player(),
			new BlacklistSyncPacket(SkillBlacklistCommand.BLACKLISTED_SKILLS.stream().sorted().toList())));
	}
}
