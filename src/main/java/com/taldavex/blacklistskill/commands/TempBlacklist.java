/*
 * Adds /tempblacklist and the alias /tempblacklistskill. An operator gives a skill and a duration,
 * and the skill's expiry time is stored in SkillBlacklistCommand.TEMP_BLACKLISTED_SKILLS. Nothing
 * here adds the skill to the permanent set or writes the JSON file.
 */
package com.taldavex.blacklistskill.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;

public class TempBlacklist {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The seconds argument must be at least 1, so the parser rejects zero or negative
        // durations before run is called.
        dispatcher.register(Commands.literal("tempblacklist")
            .requires(source -> source.hasPermission(2))
            .then(Commands.argument("skill_id", ResourceLocationArgument.id())
                .suggests(TempBlacklist::suggestBlacklistedSkills)
                .then(Commands.argument("seconds", IntegerArgumentType.integer(1))
                    .executes(TempBlacklist::run)
                )
            )
        );
        // Identical to /tempblacklist; both trees execute run.
        dispatcher.register(Commands.literal("tempblacklistskill")
            .requires(source -> source.hasPermission(2))
            .then(Commands.argument("skill_id", ResourceLocationArgument.id())
                .suggests(TempBlacklist::suggestBlacklistedSkills)
                .then(Commands.argument("seconds", IntegerArgumentType.integer(1))
                    .executes(TempBlacklist::run)
                )
            )
        );
    }

    private static int run(CommandContext<CommandSourceStack> ctx) {
        // The id is stored exactly as ResourceLocation prints it, with no trimming or extra
        // lowercasing.
        String skillId = ResourceLocationArgument.getId(ctx, "skill_id").toString();
        int seconds = IntegerArgumentType.getInteger(ctx, "seconds");
        // The 1000L literal makes the product long, so large int values cannot overflow, e.g. 90
        // seconds gives now + 90,000 ms. Running the command again for the same skill replaces the
        // earlier expiry.
        long expiry = System.currentTimeMillis() + seconds * 1000L;
        SkillBlacklistCommand.TEMP_BLACKLISTED_SKILLS.put(skillId, expiry);
        // Passing false as the second argument means the message goes only to the caller and is
        // not broadcast to operators.
        ctx.getSource().sendSuccess(() -> Component.literal("Skill " + skillId + " temporarily blacklisted for " + seconds + " seconds."), false);
        return 1;
    }

    /**
     * This offers the permanent blacklist as candidates, although any valid id can be entered.
     */
    private static CompletableFuture<Suggestions> suggestBlacklistedSkills(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        for (String skill : SkillBlacklistCommand.BLACKLISTED_SKILLS) {
            builder.suggest(skill);
        }
        return builder.buildFuture();
    }
}
