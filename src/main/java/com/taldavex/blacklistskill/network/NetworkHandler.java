/*
 * Registers the mod's three payloads when the mod bus fires RegisterPayloadHandlersEvent: the menu
 * refresh and the blacklist sync go to clients, and a sync request goes to the server.
 */
package com.taldavex.blacklistskill.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "blacklistskill", bus = EventBusSubscriber.Bus.MOD)
public class NetworkHandler {
	/**
	 * Passed to the registrar as the version for these payloads.
	 */
	private static final String PROTOCOL_VERSION = "1";

	@SubscribeEvent
	public static void register(RegisterPayloadHandlersEvent event) {
		PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);
		// Marks these payloads as optional, so a connection is not refused when the other side
		// lacks them.
		registrar.optional();
		registrar.playToClient(
			RefreshSkillMenuPacket.TYPE,
			RefreshSkillMenuPacket.STREAM_CODEC,
			RefreshSkillMenuPacket::handle
		);
		registrar.playToClient(
			BlacklistSyncPacket.TYPE,
			BlacklistSyncPacket.STREAM_CODEC,
			BlacklistSyncPacket::handle
		);
		registrar.playToServer(
			BlacklistSyncPacketRequest.TYPE,
			BlacklistSyncPacketRequest.STREAM_CODEC,
			BlacklistSyncPacketRequest::handle
		);
	}
}
