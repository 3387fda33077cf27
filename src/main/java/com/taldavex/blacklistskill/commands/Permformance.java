/*
 * Adds /blacklistperf, which reports the mean time per enforcement tick by reading the two
 * counters that SkillBlockHandler exposes as public static fields.
 */
package com.taldavex.blacklistskill.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.taldavex.blacklistskill.events.SkillBlockHandler;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class Permformance {

    /**
     * Registers the blacklistperf command.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // There is no requires() here, so any source can run it. The zero guard avoids dividing by
        // zero before any tick has been counted. Integer division truncates, e.g. a total of
        // 4,500,000 over 3 ticks gives 1,500,000, and /1000 gives 1500.
        dispatcher.register(Commands.literal("blacklistperf")
            .executes(ctx -> {
                // Compute average tick time in microseconds
                long avgUs = SkillBlockHandler.blacklistTickCount == 0
                        ? 0
                        : SkillBlockHandler.totalBlacklistTickTime / SkillBlockHandler.blacklistTickCount / 1000;
                ctx.getSource().sendSuccess(
                        () -> Component.literal("Blacklist enforcement average tick time: " + avgUs + " \u00b5s"),
                        false
                );
                return 1;
            })
        );
    }
}
