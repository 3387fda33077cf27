/*
 * Registers /reportplayer <player> <reason> and, when a player runs it, posts a plain-text report
 * naming the reporter, the reported player and the reason to the configured webhook URL as the
 * content field of a JSON body. The checks run in a fixed order: the sender must be a player, the
 * URL must be set, and the target must be online. Only then is the request built and sent
 * asynchronously. The sender is told the report was sent as soon as it is handed off, without
 * waiting for the HTTP result.
 */
package com.taldavex.blacklistskill.commands;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.taldavex.blacklistskill.config.BlacklistSkillConfig;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ReportPlayerCommand {

    /**
     * One client, created once with the class and shared by every report.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    private static final Gson GSON = new Gson();

    /**
     * Registers the reportplayer command, which posts a report to the configured Discord webhook.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // player takes one word and gets name suggestions from WhitelistCommand; reason is greedy,
        // so it takes the rest of the line, spaces included ("uses a banned skill").
        dispatcher.register(Commands.literal("reportplayer")
            .then(Commands.argument("player", StringArgumentType.word())
                .suggests(WhitelistCommand::suggestPlayerNames)
                .then(Commands.argument("reason", StringArgumentType.greedyString())
                    .executes(ReportPlayerCommand::report)
                )
            )
        );
    }

    private static int report(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Runs before every other check, so a console sender fails with "A player is required"
        // before the URL or the target is looked at.
        ServerPlayer reporter = ctx.getSource().getPlayerOrException();
        String playerName = StringArgumentType.getString(ctx, "player");
        String url = BlacklistSkillConfig.getDiscordWebhookUrl();
        // An empty URL means reports are off; the command returns 0 and nothing is sent.
        if (url.isEmpty()) {
            ctx.getSource().sendFailure(Component.literal("Player reports are disabled: no discordWebhookUrl is configured."));
            return 0;
        }
        // Only players in the current player list can be reported, so an offline or misspelt name
        // gives null here.
        ServerPlayer target = ctx.getSource().getServer().getPlayerList().getPlayerByName(playerName);
        if (target == null) {
            ctx.getSource().sendFailure(Component.literal("Player not found."));
            return 0;
        }
        JsonObject message = new JsonObject();
        // The target's own name is used, not the typed text: Steve reporting Alex for "spam" gives
        // "Player report\nReporter: Steve\nReported: Alex\nReason: spam".
        message.addProperty("content", "Player report\nReporter: " + reporter.getName().getString()
                + "\nReported: " + target.getName().getString()
                + "\nReason: " + StringArgumentType.getString(ctx, "reason"));
        HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(message)))
                .build();
        // Sent off the server thread; a failure is only reported on the console.
        HTTP.sendAsync(request, HttpResponse.BodyHandlers.discarding()).whenComplete((response, error) -> {
            // error is checked first because response is null when it is set; integer division
            // keeps only 200–299 as success, e.g. 204/100 is 2 but 404/100 is 4.
            if (error != null || response.statusCode() / 100 != 2) {
                System.err.println("[BlacklistSkill] Failed to send player report: "
                        + (error != null ? error.getMessage() : "HTTP " + response.statusCode()));
            }
        });
        // Reports success and returns 1 even though delivery may still fail later on the HTTP
        // callback.
        ctx.getSource().sendSuccess(() -> Component.literal("Your report against " + target.getName().getString() + " was sent."), false);
        return 1;
    }
}
