/*
 * Declares the common config spec with three entries and static getters that read them: a list of
 * blacklisted skill registry names, a webhook URL string and a list of player UUID strings allowed
 * to skip the blacklist. The static block builds every value and then the spec, so the spec only
 * exists once all three entries are defined on the same builder. Getters return whatever the
 * loaded config currently holds.
 */
package com.taldavex.blacklistskill.config;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class BlacklistSkillConfig {
    public static final ModConfigSpec COMMON_CONFIG;
    
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLACKLISTED_SKILLS;
    public static final ModConfigSpec.ConfigValue<String> DISCORD_WEBHOOK_URL;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLACKLIST_BYPASS_WHITELIST;
    
    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        
        // An empty list is accepted and is the default; each element must be a String, and the
        // supplier gives an empty string as the template for new entries.
        BLACKLISTED_SKILLS = builder
                .comment("List of blacklisted skills. Use full registry names, e.g. tensura:fireball")
                .defineListAllowEmpty(
                        "blacklistedSkills",
                        new ArrayList<>(),
                        () -> "",
                        o -> o instanceof String
                );
        
        // Defaults to an empty string, so callers must handle a blank URL.
        DISCORD_WEBHOOK_URL = builder
                .comment("Discord webhook URL for player reports. Example: https://discord.com/api/webhooks/...")
                .define("discordWebhookUrl", "");
                
        // Entries are plain strings, so nothing here checks that they parse as UUIDs.
        BLACKLIST_BYPASS_WHITELIST = builder
                .comment("List of player UUIDs that bypass the blacklist.")
                .defineListAllowEmpty(
                        "blacklistBypassWhitelist",
                        new ArrayList<>(),
                        () -> "",
                        o -> o instanceof String
                );

        COMMON_CONFIG = builder.build();
    }
    
    /**
     * The cast is unchecked because the spec stores a wildcard list; the element validator above
     * is what guarantees every entry is a String.
     */
    @SuppressWarnings("unchecked")
    public static List<String> getBlacklistedSkills() {
        return (List<String>) BLACKLISTED_SKILLS.get();
    }
    
    public static String getDiscordWebhookUrl() {
        return DISCORD_WEBHOOK_URL.get();
    }

    @SuppressWarnings("unchecked")
    public static List<String> getBlacklistBypassWhitelist() {
        return (List<String>) BLACKLIST_BYPASS_WHITELIST.get();
    }
}
