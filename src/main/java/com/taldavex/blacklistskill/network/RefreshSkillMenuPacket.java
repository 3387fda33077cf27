/*
 * Empty server-to-client signal, identified by blacklistskill:refresh_skill_menu, telling the
 * client to refresh its skill menu. It is sent after the server forgets a player's skills. Its
 * handler defers the refresh to the main client thread.
 */
package com.taldavex.blacklistskill.network;

import com.taldavex.blacklistskill.client.ClientPacketHandlers;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record RefreshSkillMenuPacket() implements CustomPacketPayload {
	public static final Type<RefreshSkillMenuPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("blacklistskill", "refresh_skill_menu"));

	/**
	 * A unit codec writes no bytes and always decodes to this one instance.
	 */
	public static final StreamCodec<FriendlyByteBuf, RefreshSkillMenuPacket> STREAM_CODEC = StreamCodec.unit(new RefreshSkillMenuPacket());

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(RefreshSkillMenuPacket packet, IPayloadContext context) {
		// The network handler runs off the main thread, so the refresh is queued to run on it.
		context.enqueueWork(() -> {
			ClientPacketHandlers.handleRefreshSkillMenu();
		});
	}
}
