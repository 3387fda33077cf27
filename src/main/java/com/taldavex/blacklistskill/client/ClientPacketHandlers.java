/*
 * Re-runs init on whatever screen is open, sized to the current GUI-scaled window, so the open
 * menu rebuilds its widgets; with no screen open it does nothing.
 */
package com.taldavex.blacklistskill.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientPacketHandlers {
    public static void handleRefreshSkillMenu() {
        Minecraft mc = Minecraft.getInstance();
        Screen screen = mc.screen;
        if (screen != null) {
            screen.init(mc, mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight());
        }
    }
}
