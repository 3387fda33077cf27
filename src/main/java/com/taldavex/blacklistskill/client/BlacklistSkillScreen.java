package com.taldavex.blacklistskill.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.taldavex.blacklistskill.config.BlacklistSkillConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "blacklistskill", value = Dist.CLIENT)
public class BlacklistSkillScreen extends Screen {
    private static final int ENTRIES_PER_PAGE = 10;
    private int currentPage = 0;
    /**
     * Static and mutable, so it outlives each screen; updateGuiBlacklist refills it in place
     * instead of replacing it.
     */
    public static List<String> CLIENT_BLACKLIST = new ArrayList<>();

    public static void updateGuiBlacklist(List<String> receivedBlacklist) {
        CLIENT_BLACKLIST.clear();
        CLIENT_BLACKLIST.addAll(receivedBlacklist);
    }

    public BlacklistSkillScreen() {
        super(Component.m_237113_("Blacklist Skill Manager"));
    }

    @Override
    protected void m_7856_() {

        // With 60-wide buttons, offsets -70 and +10 leave a 20-pixel gap around the centre; Close
        // at -30 sits centred below.
        this.m_142416_(new Button(this.f_96543_ / 2 - 70, this.f_96544_ - 40, 60, 20, Component.m_237113_("< Prev"), btn -> {
            if (currentPage > 0) {
                currentPage--;
                this.m_7856_();
            }
        }));

        this.m_142416_(new Button(this.f_96543_ / 2 + 10, this.f_96544_ - 40, 60, 20, Component.m_237113_("Next >"), btn -> {
            int totalSkills = CLIENT_BLACKLIST.size();
            // Advances only while the next page would start inside the list: with 20 entries, page
            // index 1 stops because 20 < 20 fails.
            if ((currentPage + 1) * ENTRIES_PER_PAGE < totalSkills) {
                currentPage++;
                this.m_7856_();
            }
        }));

        this.m_142416_(new Button(this.f_96543_ / 2 - 30, this.f_96544_ - 15, 60, 20, Component.m_237113_("Close"), btn -> this.m_7379_()));
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
        this.m_7333_(poseStack);
        super.m_6305_(poseStack, mouseX, mouseY, partialTicks);
        
        Screen.m_93208_(poseStack, this.f_96547_, this.f_96539_.getString(), this.f_96543_ / 2, 20, 0xFFFFFF);

        int y = 50;
        List<String> skillList = BlacklistSkillConfig.getBlacklistedSkills();
        int totalSkills = skillList.size();
        
        int start = currentPage * ENTRIES_PER_PAGE;
        // Clamps the last page: with 23 entries the third page draws indices 20 to 22.
        int end = Math.min(start + ENTRIES_PER_PAGE, totalSkills);

        if (skillList.isEmpty()) {
            this.f_96547_.m_92883_(poseStack, "No blacklisted skills.", this.f_96543_ / 2 - 60, y, 0xAAAAAA);
        } else {
            this.f_96547_.m_92883_(poseStack, "Blacklisted Skills (Page " + (currentPage + 1) + "):", this.f_96543_ / 2 - 60, y, 0xFFFFFF);
            y += 15;
            
            for (int i = start; i < end; i++) {
                this.f_96547_.m_92883_(poseStack, skillList.get(i), this.f_96543_ / 2 - 60, y, 0xFF5555);
                y += 12;
            }

            // Ceiling division: 23 entries give (23 + 9) / 10 = 3 pages.
            Screen.m_93208_(poseStack, this.f_96547_, "Page " + (currentPage + 1) + " / " + Math.max(1, (totalSkills + ENTRIES_PER_PAGE - 1) / ENTRIES_PER_PAGE), this.f_96543_ / 2, this.f_96544_ - 60, 0xFFFFFF);
        }
    }
}
