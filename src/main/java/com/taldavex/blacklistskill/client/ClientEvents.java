package com.taldavex.blacklistskill.client;

import com.taldavex.blacklistskill.network.BlacklistSyncPacketRequest;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "blacklistskill", value = Dist.CLIENT)
public class ClientEvents {
    /**
     * B is only the default key; the two name strings are translation keys for the controls list.
     */
    public static final KeyMapping OPEN_BLACKLIST_GUI = new KeyMapping("key.blacklistskill.open_gui", GLFW.GLFW_KEY_B, "key.blacklistskill.category");

    /**
     * RegisterKeyMappingsEvent is posted on the mod bus, the key input below on the game bus.
     */
    @EventBusSubscriber(modid = "blacklistskill", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(OPEN_BLACKLIST_GUI);
            System.out.println("Registering keybind: " + OPEN_BLACKLIST_GUI.getName());
        }
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        if (OPEN_BLACKLIST_GUI.isDown()) {
            // The server's answer opens a new screen each time, so paging always starts at the first page.
            PacketDistributor.sendToServer(new BlacklistSyncPacketRequest());
        }
    }
}
