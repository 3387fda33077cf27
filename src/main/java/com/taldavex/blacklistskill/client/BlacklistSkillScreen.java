/*
 * Shows the client's copy of the blacklist in pages of ten names, with Prev, Next and Close
 * buttons. The list lives in a static field that updateGuiBlacklist refills. Each frame, render
 * reads that field and slices it by currentPage, which the buttons change and which starts at zero
 * for each new screen.
 */
package com.taldavex.blacklistskill.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BlacklistSkillScreen extends Screen {
    private static final int ENTRIES_PER_PAGE = 10;
    private int currentPage = 0;
    /**
     * Shared by all screens; refilling it in place keeps the same list object, so an open screen
     * shows the new contents on its next frame.
     */
    public static List<String> CLIENT_BLACKLIST = new ArrayList<>();

    public static void updateGuiBlacklist(List<String> receivedBlacklist) {
        CLIENT_BLACKLIST.clear();
        CLIENT_BLACKLIST.addAll(receivedBlacklist);
    }

    public BlacklistSkillScreen() {
        super(Component.literal("Blacklist Skill Manager"));
    }

    @Override
    protected void init() {

        this.addRenderableWidget(Button.builder(Component.literal("< Prev"), btn -> {
            if (currentPage > 0) {
                currentPage--;
                this.rebuildWidgets();
            }
        }).bounds(this.width / 2 - 70, this.height - 40, 60, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Next >"), btn -> {
            int totalSkills = CLIENT_BLACKLIST.size();
            // Advances only when the next page has a first entry. With 25 names on page index 1,
            // (1+1)*10=20<25, so it moves to index 2; there, (2+1)*10=30 stops it.
            if ((currentPage + 1) * ENTRIES_PER_PAGE < totalSkills) {
                currentPage++;
                this.rebuildWidgets();
            }
        }).bounds(this.width / 2 + 10, this.height - 40, 60, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Close"), btn -> this.onClose()).bounds(this.width / 2 - 30, this.height - 15, 60, 20).build());
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTicks);
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        
        guiGraphics.drawCenteredString(this.font, this.title.getString(), this.width / 2, 20, 0xFFFFFF);

        int y = 50;
        List<String> skillList = CLIENT_BLACKLIST;
        int totalSkills = skillList.size();
        
        int start = currentPage * ENTRIES_PER_PAGE;
        // Clamped to the list size so the last page can be short; for example, 25 names on page
        // index 2 give indices 20 to 24.
        int end = Math.min(start + ENTRIES_PER_PAGE, totalSkills);

        if (skillList.isEmpty()) {
            guiGraphics.drawString(this.font, "No blacklisted skills.", this.width / 2 - 60, y, 0xAAAAAA);
        } else {
            guiGraphics.drawString(this.font, "Blacklisted Skills (Page " + (currentPage + 1) + "):", this.width / 2 - 60, y, 0xFFFFFF);
            y += 15;
            
            for (int i = start; i < end; i++) {
                guiGraphics.drawString(this.font, skillList.get(i), this.width / 2 - 60, y, 0xFF5555);
                y += 12;
            }

            // Ceiling division of the size by ten: 25 names give (25+9)/10=3 pages.
            guiGraphics.drawCenteredString(this.font, "Page " + (currentPage + 1) + " / " + Math.max(1, (totalSkills + ENTRIES_PER_PAGE - 1) / ENTRIES_PER_PAGE), this.width / 2, this.height - 60, 0xFFFFFF);
        }
    }
}
