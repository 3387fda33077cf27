/*
 * Holds the permanent skill blacklist as a set of "namespace:path" strings and saves it as a JSON
 * array to config/blacklistskill/blacklist.json. It also exposes commands to list, add and remove
 * entries. register must run first: it loads the file, which replaces the set's contents when the
 * file parses, and then merges in the config's entries, so those entries are written to the file
 * on the next save. The other command classes share BLACKLISTED_SKILLS, TEMP_BLACKLISTED_SKILLS
 * and saveBlacklist, and isBlacklisted does the normalized lookup.
 */
package com.taldavex.blacklistskill.commands;

import com.google.gson.Gson;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.taldavex.blacklistskill.config.BlacklistSkillConfig;
import com.taldavex.blacklistskill.events.SkillBlockHandler;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SkillBlacklistCommand {

    /**
     * Entries loaded from the file or added by /blacklist are trimmed and lowercased, which is the
     * form isBlacklisted searches for.
     */
    public static final Set<String> BLACKLISTED_SKILLS = new HashSet<>();
    /**
     * Maps a skill id string to an expiry time in epoch milliseconds, written by TempBlacklist; it
     * is never saved to the file.
     */
    public static final Map<String, Long> TEMP_BLACKLISTED_SKILLS = new HashMap<>();
    /**
     * A relative File resolves against the process working directory, normally the server root.
     */
    private static final File FILE = new File("config/blacklistskill/blacklist.json");
    private static final Gson GSON = new Gson();
    // Registry key to look up manascore skills at runtime
    // Used for tab-completion suggestions when running commands
    private static final ResourceKey<Registry<Object>> SKILL_REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("manascore_skill", "skills"));

    /**
     * Registers the blacklist commands.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Runs on every command registration. The set is reset from the file only when the file
        // exists and parses to a non-null set; otherwise the current contents stay.
        loadBlacklist(); // Load the saved blacklist from file
        BLACKLISTED_SKILLS.addAll(BlacklistSkillConfig.getBlacklistedSkills()); // and the config's entries
        
        // Register both long and short alias: /blacklist and /blacklistskill
        dispatcher.register(Commands.literal("blacklist")
            .executes(SkillBlacklistCommand::listBlacklist)
            .then(Commands.argument("skill", ResourceLocationArgument.id())
                .requires(source -> source.hasPermission(2))
                .suggests(SkillBlacklistCommand::suggestAllSkills)
                .executes(SkillBlacklistCommand::blacklistSkill)
            )
        );
        // This is the same tree as /blacklist. The bare literal lists entries for any source,
        // while the skill argument requires permission level 2, so non-operators can view the list
        // but not add to it.
        dispatcher.register(Commands.literal("blacklistskill")
            .executes(SkillBlacklistCommand::listBlacklist)
            .then(Commands.argument("skill", ResourceLocationArgument.id())
                .requires(source -> source.hasPermission(2))
                .suggests(SkillBlacklistCommand::suggestAllSkills)
                .executes(SkillBlacklistCommand::blacklistSkill)
            )
        );
        
        // Register both long and short alias: /unblacklist and /unblacklistskill
        dispatcher.register(Commands.literal("unblacklist")
            .requires(source -> source.hasPermission(2))
            .then(Commands.argument("skill", ResourceLocationArgument.id())
                .suggests(SkillBlacklistCommand::suggestBlacklistedSkills)
                .executes(SkillBlacklistCommand::unblacklistSkill)
            )
        );
        // This is the same tree as /unblacklist, with the level 2 check on the literal itself, so
        // non-operators cannot run it at all.
        dispatcher.register(Commands.literal("unblacklistskill")
            .requires(source -> source.hasPermission(2))
            .then(Commands.argument("skill", ResourceLocationArgument.id())
                .suggests(SkillBlacklistCommand::suggestBlacklistedSkills)
                .executes(SkillBlacklistCommand::unblacklistSkill)
            )
        );
        
        // A list-only alias with no permission check.
        dispatcher.register(Commands.literal("blacklistedskills")
            .executes(SkillBlacklistCommand::listBlacklist)
        );
    }

    /** Check if a skill is blacklisted — accepts "modid:skillname" format, case-insensitive. */
    public static boolean isBlacklisted(String skillName) {
        // Normalizes before the lookup, e.g. " Tensura:Fireball " becomes "tensura:fireball". A
        // null argument throws NullPointerException at trim.
        return BLACKLISTED_SKILLS.contains(skillName.trim().toLowerCase());
    }

    /**
     * ResourceLocation.toString yields "namespace:path", which goes through the same
     * normalization.
     */
    public static boolean isSkillBlacklisted(ResourceLocation skillId) {
        return isBlacklisted(skillId.toString());
    }

    private static int blacklistSkill(CommandContext<CommandSourceStack> ctx) {
        String skillInput = ResourceLocationArgument.getId(ctx, "skill").toString();
        // Parse the input to ensure it's a valid ResourceLocation
        ResourceLocation skillId = ResourceLocation.parse(skillInput);
        if (skillId == null) {
            ctx.getSource().sendFailure(Component.literal("Invalid skill name. Use modid:skillname format, e.g. tensura:fireball"));
            return 0;
        }
        // Lowercasing keeps every command-added entry in the form isBlacklisted expects.
        String skill = skillId.toString().toLowerCase();
        // Set.add returns false for a duplicate, so the save and the enforcement call happen only
        // when the entry is new.
        if (BLACKLISTED_SKILLS.add(skill)) {
            saveBlacklist(); // Persist to file
            // The enforcement call is made right after the save, only for newly added skills;
            // /unblacklist makes no matching call.
            SkillBlockHandler.enforceBlacklistOnServer(ctx.getSource().getServer());
            // Passing true as the second argument also sends the message to other operators and
            // the log.
            ctx.getSource().sendSuccess(() -> Component.literal("Blacklisted: " + skill), true);
        } else {
            ctx.getSource().sendSuccess(() -> Component.literal(skill + " is already blacklisted."), true);
        }
        return 1;
    }

    /**
     * Touches only the permanent set and file. Temporary entries and pending unblock requests are
     * left as they are.
     */
    private static int unblacklistSkill(CommandContext<CommandSourceStack> ctx) {
        String skillInput = ResourceLocationArgument.getId(ctx, "skill").toString();
        String skill = ResourceLocation.parse(skillInput).toString().toLowerCase();
        if (BLACKLISTED_SKILLS.remove(skill)) {
            saveBlacklist(); // Persist to file
            ctx.getSource().sendSuccess(() -> Component.literal("Removed from blacklist: " + skill), true);
        } else {
            ctx.getSource().sendSuccess(() -> Component.literal(skill + " is not blacklisted."), true);
        }
        return 1;
    }

    private static int listBlacklist(CommandContext<CommandSourceStack> ctx) {
        if (BLACKLISTED_SKILLS.isEmpty()) {
            ctx.getSource().sendSuccess(() -> Component.literal("No skills are currently blacklisted."), false);
        } else {
            // The stream is sorted, then joined with a newline and indent, e.g. {"b:y","a:x"}
            // gives "a:x\n  b:y". The orElse is never reached, because this branch has a non-empty
            // set.
            String list = BLACKLISTED_SKILLS.stream()
                    .sorted()
                    .reduce((a, b) -> a + "\n  " + b)
                    .orElse("");
            ctx.getSource().sendSuccess(() -> Component.literal("Blacklisted skills:\n  " + list), false);
        }
        // The usage line is sent after both the empty and the non-empty listing.
        ctx.getSource().sendSuccess(() -> Component.literal(
                "Usage: /blacklist <modid:skillname>  |  /unblacklist <modid:skillname>"
        ), false);
        return 1;
    }

    /**
     * Safely fetches all available skills from the registry for tab-completion.
     */
    private static CompletableFuture<Suggestions> suggestAllSkills(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        // The registry lookup returns an empty Optional when no skill registry of that key exists,
        // and then no suggestions are made. Only an exception triggers the fallback.
        try {
            Optional<? extends Registry<Object>> registryOpt = ctx.getSource().registryAccess().registry(SKILL_REGISTRY_KEY);
            registryOpt.ifPresent(registry -> {
                for (ResourceLocation id : registry.keySet()) {
                    String idStr = id.toString();
                    // Skills already blacklisted are left out, so adding one offers only new
                    // entries.
                    if (!isBlacklisted(idStr)) {
                        builder.suggest(idStr);
                    }
                }
            });
        } catch (Exception e) {
            // Safe fallback: show only blacklisted skills
            BLACKLISTED_SKILLS.forEach(builder::suggest);
        }
        return builder.buildFuture();
    }

    /**
     * Suggests only blacklisted skills for removal suggestions.
     */
    private static CompletableFuture<Suggestions> suggestBlacklistedSkills(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        BLACKLISTED_SKILLS.forEach(builder::suggest);
        return builder.buildFuture();
    }

    /**
     * If the file is missing, empty or unreadable, the in-memory set is left untouched. The set is
     * cleared only after a successful parse, so a parse error never leaves it half-filled.
     */
    private static void loadBlacklist() {
        try {
            if (FILE.exists()) {
                java.lang.reflect.Type setType = new com.google.gson.reflect.TypeToken<Set<String>>(){}.getType();
                try (java.io.FileReader reader = new java.io.FileReader(FILE)) {
                    Set<String> loaded = GSON.fromJson(reader, setType);
                    if (loaded != null) {
                        BLACKLISTED_SKILLS.clear();
                        // Normalize loaded entries to lowercase trimmed form
                        loaded.forEach(s -> BLACKLISTED_SKILLS.add(s.trim().toLowerCase()));
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("[BlacklistSkill] Failed to load blacklist.json: " + e.getMessage());
        }
    }

    /**
     * Package-private so that RequestUnblockSkillCommand can persist approvals. It overwrites the
     * whole file with the current set, creating directories as needed, and failures are only
     * printed to stderr.
     */
    static void saveBlacklist() {
        try {
            FILE.getParentFile().mkdirs();
            try (java.io.FileWriter writer = new java.io.FileWriter(FILE)) {
                GSON.toJson(BLACKLISTED_SKILLS, writer);
            }
        } catch (Exception e) {
            System.err.println("[BlacklistSkill] Failed to save blacklist.json: " + e.getMessage());
        }
    }
}
