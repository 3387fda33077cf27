/*
 * Keeps a set of player UUIDs that bypass the blacklist. register fills the set from the config,
 * and two operator commands add or remove a player after resolving an online player's name to a
 * UUID. The commands change only this in-memory set.
 */
package com.taldavex.blacklistskill.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.taldavex.blacklistskill.config.BlacklistSkillConfig;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class WhitelistCommand {

    /**
     * Keyed by UUID rather than name, so an entry stays valid if the player later changes name.
     */
    public static final Set<UUID> BLACKLIST_BYPASS_WHITELIST = new HashSet<>();

    /**
     * Config UUIDs are added after both commands are registered. A malformed entry makes
     * UUID.fromString throw, and safeRegister then logs the failure while the commands remain.
     * Entries are only added, never cleared, so a re-registration re-adds config UUIDs that
     * /blacklistunwhitelist removed.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("blacklistwhitelist")
            .requires(source -> source.hasPermission(2))
            .then(Commands.argument("player", StringArgumentType.word())
                .suggests(WhitelistCommand::suggestPlayerNames)
                .executes(ctx -> {
                    // word() accepts one unquoted token, which covers ordinary player names.
                    String playerName = StringArgumentType.getString(ctx, "player");
                    // getPlayerByName searches only online players, so an offline player gets
                    // "Player not found."
                    ServerPlayer target = ctx.getSource().getServer().getPlayerList().getPlayerByName(playerName);
                    if (target != null) {
                        BLACKLIST_BYPASS_WHITELIST.add(target.getUUID());
                        ctx.getSource().sendSuccess(() -> Component.literal("Player " + playerName + " can now bypass the blacklist."), false);
                    } else {
                        ctx.getSource().sendFailure(Component.literal("Player not found."));
                    }
                    // Returns 1 even on failure, so the result count does not show whether a
                    // player was added.
                    return 1;
                })
            )
        );

        dispatcher.register(Commands.literal("blacklistunwhitelist")
            .requires(source -> source.hasPermission(2))
            .then(Commands.argument("player", StringArgumentType.word())
                .suggests(WhitelistCommand::suggestPlayerNames)
                .executes(ctx -> {
                    String playerName = StringArgumentType.getString(ctx, "player");
                    ServerPlayer target = ctx.getSource().getServer().getPlayerList().getPlayerByName(playerName);
                    if (target != null) {
                        // Set.remove returns false when the UUID was absent, which selects the
                        // "was not whitelisted" reply.
                        if (BLACKLIST_BYPASS_WHITELIST.remove(target.getUUID())) {
                            ctx.getSource().sendSuccess(() -> Component.literal("Player " + playerName + " can no longer bypass the blacklist."), false);
                        } else {
                            ctx.getSource().sendFailure(Component.literal("Player " + playerName + " was not whitelisted."));
                        }
                    } else {
                        ctx.getSource().sendFailure(Component.literal("Player not found."));
                    }
                    return 1;
                })
            )
        );

        // The config's entries are UUID strings; they bypass like /blacklistwhitelist.
        BlacklistSkillConfig.getBlacklistBypassWhitelist().forEach(id -> BLACKLIST_BYPASS_WHITELIST.add(UUID.fromString(id)));
    }

    /**
     * Package-private; suggests the profile name of every online player, whether or not they are
     * already whitelisted.
     */
    static CompletableFuture<Suggestions> suggestPlayerNames(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        for (ServerPlayer player : ctx.getSource().getServer().getPlayerList().getPlayers()) {
            builder.suggest(player.getGameProfile().getName());
        }
        return builder.buildFuture();
    }
}
