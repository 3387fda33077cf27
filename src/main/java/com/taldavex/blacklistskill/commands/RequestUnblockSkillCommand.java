/*
 * Lets players ask for a blacklisted skill to be unblocked and lets operators approve the request,
 * keeping requests in a static map from skill id string to requester names. /requestunblock
 * appends the caller's name. /approveunblock removes the skill from
 * SkillBlacklistCommand.BLACKLISTED_SKILLS, saves that set and drops the skill's requests.
 * /viewunblockrequests prints one line per skill.
 */
package com.taldavex.blacklistskill.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class RequestUnblockSkillCommand {

    // Map: skill ResourceLocation → list of requester names
    public static final Map<String, List<String>> UNBLOCK_REQUESTS = new HashMap<>();

    /**
     * Registers all unblock-related commands with the dispatcher.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        // /requestunblock <skill>
        dispatcher.register(Commands.literal("requestunblock")
            .then(Commands.argument("skill_id", ResourceLocationArgument.id())
                .suggests(RequestUnblockSkillCommand::suggestBlacklistedSkills)
                .executes(ctx -> {
                    // Any syntactically valid id is accepted, including one that is not on the
                    // blacklist; the suggestions only hint at blacklisted ones.
                    String skillId = ResourceLocationArgument.getId(ctx, "skill_id").toString();
                    // For a non-player source such as the console, getPlayerOrException throws, so
                    // nothing is recorded.
                    ServerPlayer player = ctx.getSource().getPlayerOrException();

                    // The list allows duplicates: a player who requests the same skill twice is
                    // listed twice.
                    UNBLOCK_REQUESTS.computeIfAbsent(skillId, k -> new ArrayList<>())
                        .add(player.getName().getString());

                    ctx.getSource().sendSuccess(
                        () -> Component.literal("Unblock request for skill '" + skillId + "' sent to admins."),
                        false
                    );
                    return 1;
                })
            )
        );

        // /approveunblock <skill>
        dispatcher.register(Commands.literal("approveunblock")
            .requires(source -> source.hasPermission(2))
            .then(Commands.argument("skill_id", ResourceLocationArgument.id())
                .suggests(RequestUnblockSkillCommand::suggestBlacklistedSkills)
                .executes(ctx -> {
                    // ResourceLocation ids are lowercase, so this string matches the lowercase
                    // entries stored in BLACKLISTED_SKILLS.
                    String skillId = ResourceLocationArgument.getId(ctx, "skill_id").toString();
                    // If the skill was not blacklisted, remove is a no-op, but the file is still
                    // rewritten and the success message is still sent.
                    SkillBlacklistCommand.BLACKLISTED_SKILLS.remove(skillId);
                    SkillBlacklistCommand.saveBlacklist(); // Persist to file, as /unblacklist does
                    // The requests are cleared whether or not the skill was actually on the
                    // blacklist.
                    UNBLOCK_REQUESTS.remove(skillId);

                    ctx.getSource().sendSuccess(
                        () -> Component.literal("Skill '" + skillId + "' has been unblocked and requests cleared."),
                        false
                    );
                    return 1;
                })
            )
        );

        // /viewunblockrequests
        dispatcher.register(Commands.literal("viewunblockrequests")
            .executes(ctx -> {
                // Any source may view the requests. With an empty map nothing is sent, yet the
                // command still returns 1.
                for (Map.Entry<String, List<String>> entry : UNBLOCK_REQUESTS.entrySet()) {
                    ctx.getSource().sendSuccess(
                        () -> Component.literal("Skill: " + entry.getKey() + " requested by: " + String.join(", ", entry.getValue())),
                        false
                    );
                }
                return 1;
            })
        );
    }

    /**
     * Suggests currently blacklisted skills for autocompletion.
     */
    private static CompletableFuture<Suggestions> suggestBlacklistedSkills(
            CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        // Suggestions come only from the permanent set, not from TEMP_BLACKLISTED_SKILLS.
        for (String skill : SkillBlacklistCommand.BLACKLISTED_SKILLS) {
            builder.suggest(skill);
        }
        return builder.buildFuture();
    }
}
