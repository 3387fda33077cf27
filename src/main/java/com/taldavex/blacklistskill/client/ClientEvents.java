package com.taldavex.blacklistskill.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "blacklistskill", value = Dist.CLIENT)
public class ClientEvents {
    /**
     * B is only the default key; the two name strings are translation keys for the controls list.
     */
    public static final KeyMapping OPEN_BLACKLIST_GUI = new KeyMapping("key.blacklistskill.open_gui", GLFW.GLFW_KEY_B, "key.blacklistskill.category");

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_BLACKLIST_GUI);
        System.out.println("Registering keybind: " + OPEN_BLACKLIST_GUI.m_90860_());
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        if (OPEN_BLACKLIST_GUI.m_90857_()) {
            // Each trigger builds a new screen, so paging always starts at the first page.
            Minecraft.m_91087_().m_91152_(new BlacklistSkillScreen());
        }
    }
}
