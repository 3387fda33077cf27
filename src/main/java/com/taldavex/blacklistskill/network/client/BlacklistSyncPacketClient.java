/*
 * Copies a received blacklist into the screen's shared list, then opens a new screen that shows it
 * from the first page.
 */
package com.taldavex.blacklistskill.network.client;

import com.taldavex.blacklistskill.client.BlacklistSkillScreen;

import java.util.List;

import net.minecraft.client.Minecraft;

public class BlacklistSyncPacketClient {
    public static void handleClient(List<String> blacklist) {
        BlacklistSkillScreen.updateGuiBlacklist(blacklist);
        Minecraft.getInstance().setScreen(new BlacklistSkillScreen());
    }
}
