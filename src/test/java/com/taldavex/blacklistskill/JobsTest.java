/*
 * End-to-end tests that drive the mod through StandInHost by typing console lines and checking the
 * printed text, the saved blacklist.json and the config TOML. Before each test both files are
 * deleted. boot() then clears the mod's static collections and the skill registry before it builds
 * a new host, so no test sees another's state. A line starting with "Name:" runs as that player at
 * permission level 0. A slash line with no name runs as the console at level 4.
 */
package com.taldavex.blacklistskill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.taldavex.blacklistskill.commands.RequestUnblockSkillCommand;
import com.taldavex.blacklistskill.commands.SkillBlacklistCommand;
import com.taldavex.blacklistskill.commands.WhitelistCommand;
import com.taldavex.blacklistskill.events.SkillBlockHandler;

import discord.WebhookReceiver;
import host.StandInHost;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test boots the mod in the stand-in host, in target/test-run, and types console lines. */
class JobsTest {
    /**
     * Relative to the working directory; tests read it to check exactly what the mod saved.
     */
    static final Path BLACKLIST = Path.of("config/blacklistskill/blacklist.json");

    /**
     * Deleting it lets boot write the default commented config; writeConfig replaces it when a
     * test needs settings.
     */
    static final Path CONFIG = Path.of("config/blacklistskill-common.toml");
    StandInHost host;

    @BeforeEach
    void cleanRunFolder() throws Exception {
        // Otherwise a blacklist or config saved by an earlier test would be loaded by the next
        // boot.
        Files.deleteIfExists(BLACKLIST);
        Files.deleteIfExists(CONFIG);
    }

    /** Starts the host as the console does; the mod's static state is gone, as after a restart. */
    void boot() throws Exception {
        // The blacklist, the temporary list, the bypass whitelist and the requests live in static
        // fields that outlive a host, so they are emptied here to imitate a restart. SKILLS keys
        // are cleared so completion offers only skills learnt in this test.
        SkillBlacklistCommand.BLACKLISTED_SKILLS.clear();
        SkillBlacklistCommand.TEMP_BLACKLISTED_SKILLS.clear();
        WhitelistCommand.BLACKLIST_BYPASS_WHITELIST.clear();
        RequestUnblockSkillCommand.UNBLOCK_REQUESTS.clear();
        SkillAPI.SKILLS.keySet().clear();
        // The host constructor loads the config and the saved blacklist, so any files a test
        // writes must exist before this line.
        host = new StandInHost();
    }

    void writeConfig(String toml) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, toml);
    }

    String run(String... lines) {
        // The output of all lines is joined into one string, so a contains check can span several
        // lines' output.
        return Arrays.stream(lines).map(host::run).collect(Collectors.joining());
    }

    @Test
    void loadWritesTheCommentedConfigAndRegistersTheCommands() throws Exception {
        boot();
        String toml = Files.readString(CONFIG);
        assertTrue(toml.contains("#List of blacklisted skills. Use full registry names, e.g. tensura:fireball\nblacklistedSkills = []"));
        assertTrue(toml.contains("#Discord webhook URL for player reports."));
        assertTrue(toml.contains("#List of player UUIDs that bypass the blacklist.\nblacklistBypassWhitelist = []"));
        assertTrue(run("/blacklistedskills").contains("No skills are currently blacklisted."));
    }

    @Test
    void blacklistSavesAndStripsOnlinePlayersAtOnce() throws Exception {
        boot();
        run("join Steve 500", "learn Steve tensura:fireball 80", "learn Steve tensura:water 20");
        // The /blacklist root is open to Steve but its argument requires operator level, so the
        // error names the argument rather than the command.
        assertTrue(run("Steve: /blacklist tensura:water").contains("error: Incorrect argument at 'tensura:water'"));
        assertTrue(run("/blacklist tensura:fireball").contains("[to Console] Blacklisted: tensura:fireball"));
        // fireball is stripped at once, without a tick; water was never blacklisted and stays.
        assertTrue(run("skills Steve").contains("[tensura:water]"));
        // Saved as a JSON array of ids, right after the command.
        assertEquals("[\"tensura:fireball\"]", Files.readString(BLACKLIST));
        // /blacklistskill reaches the same code, so the duplicate is refused rather than added
        // twice.
        assertTrue(run("/blacklistskill tensura:fireball").contains("tensura:fireball is already blacklisted."));
    }

    @Test
    void unblacklistRemovesAndSaves() throws Exception {
        boot();
        run("join Steve 1", "/blacklist tensura:fireball");
        // Unlike /blacklist, the whole /unblacklist root is refused to a non-operator, so it reads
        // as an unknown command.
        assertTrue(run("Steve: /unblacklist tensura:fireball").contains("error: Unknown command: /unblacklist"));
        assertTrue(run("/unblacklist tensura:fireball").contains("Removed from blacklist: tensura:fireball"));
        assertEquals("[]", Files.readString(BLACKLIST));
        assertTrue(run("/unblacklistskill tensura:fireball").contains("tensura:fireball is not blacklisted."));
    }

    @Test
    void listIsSortedAndEndsWithTheUsage() throws Exception {
        boot();
        assertTrue(run("/blacklist").contains("No skills are currently blacklisted."));
        String list = run("/blacklist b:x", "/blacklist a:y", "/blacklistskill");
        // Sorted output puts a:y before b:x even though a:y was added second; the usage line
        // follows the list.
        assertTrue(list.contains("Blacklisted skills:\n  a:y\n  b:x\n[to Console] Usage: /blacklist <modid:skillname>"));
    }

    @Test
    void restartLoadsTheSavedBlacklistTrimmedAndLowerCased() throws Exception {
        Files.createDirectories(BLACKLIST.getParent());
        // Capitals and spaces in the file are trimmed and lowercased on load, so the list shows
        // tensura:fireball.
        Files.writeString(BLACKLIST, "[\" Tensura:Fireball \"]");
        boot();
        assertTrue(run("/blacklistedskills").contains("Blacklisted skills:\n  tensura:fireball\n"));
    }

    @Test
    void tabCompletesSkillsAndPlayers() throws Exception {
        boot();
        run("join Steve 1", "join Alex 1", "learn Steve tensura:fireball 1", "learn Steve tensura:water 1", "/blacklist tensura:water");
        // /blacklist suggests only learnt skills not yet listed, so water, which is listed, is
        // left out; /unblacklist offers only listed ones that match the typed "tensura:".
        assertEquals("[tensura:fireball]\n", run("tab /blacklist "));
        assertEquals("[tensura:water]\n", run("tab /unblacklist tensura:"));
        // Names are matched by prefix, ignoring case, so "a" gives Alex and not Steve.
        assertEquals("[Alex]\n", run("tab Steve: /reportplayer a"));
    }

    @Test
    void tempBlacklistStripsUntilTheTimeIsUp() throws Exception {
        boot();
        // The duration has a minimum of 1, so 0 fails while the argument is parsed, before
        // anything runs.
        assertTrue(run("/tempblacklist tensura:water 0").contains("error: Integer must not be less than 1, found 0"));
        run("join Steve 500");
        assertTrue(run("Steve: /tempblacklist tensura:water 1").contains("error: Unknown command: /tempblacklist"));
        run("learn Steve tensura:water 20", "/tempblacklistskill tensura:water 1", "tick");
        assertTrue(run("skills Steve").contains("Steve: [], EP 500.0"));
        // Waits just past the one-second duration, so the next tick finds the entry expired, drops
        // it and leaves the relearnt skill alone.
        Thread.sleep(1100);
        run("learn Steve tensura:water 20", "tick");
        assertTrue(run("skills Steve").contains("Steve: [tensura:water]"));
        // The expired entry is removed from the map, not just ignored.
        assertTrue(SkillBlacklistCommand.TEMP_BLACKLISTED_SKILLS.isEmpty());
    }

    @Test
    void tickForgetsBlacklistedSkillsRefundsEpAndRefreshesTheClient() throws Exception {
        boot();
        run("join Steve 500", "/blacklist tensura:fireball", "learn Steve tensura:fireball 80");
        // Stripping a skill sends the player the empty refresh_skill_menu payload on the same
        // tick.
        assertTrue(run("tick").contains("[net] server -> Steve blacklistskill:refresh_skill_menu (0 bytes)"));
        assertTrue(run("skills Steve").contains("Steve: [], EP 500.0"));
    }

    @Test
    void perfReportsTheAverageEnforcementTickTime() throws Exception {
        boot();
        run("join Steve 1", "tick 3");
        assertTrue(run("/blacklistperf").matches("\\[to Console] Blacklist enforcement average tick time: \\d+ \u00b5s\n"));
    }

    @Test
    void whitelistedPlayersBypassUntilUnwhitelisted() throws Exception {
        boot();
        run("join Steve 500");
        assertTrue(run("Steve: /blacklistwhitelist Steve").contains("error: Unknown command: /blacklistwhitelist"));
        // Only online players can be whitelisted, and Bob never joined.
        assertTrue(run("/blacklistwhitelist Bob").contains("[to Console] (failure) Player not found."));
        assertTrue(run("/blacklistunwhitelist Steve").contains("(failure) Player Steve was not whitelisted."));
        // Lowercase steve still finds Steve, and the reply echoes the name as typed.
        assertTrue(run("/blacklistwhitelist steve").contains("Player steve can now bypass the blacklist."));
        // While Steve is whitelisted the tick leaves fireball in place; after he is removed from
        // the whitelist, the next tick strips it.
        run("learn Steve tensura:fireball 80", "/blacklist tensura:fireball", "tick");
        assertTrue(run("skills Steve").contains("Steve: [tensura:fireball]"));
        assertTrue(run("/blacklistunwhitelist Steve").contains("Player Steve can no longer bypass the blacklist."));
        run("tick");
        assertTrue(run("skills Steve").contains("Steve: []"));
    }

    @Test
    void approvedUnblockRequestLeavesTheBlacklistForGood() throws Exception {
        boot();
        run("join Steve 1", "/blacklist tensura:fireball");
        // The console has no player, so the request fails.
        assertTrue(run("/requestunblock tensura:fireball").contains("error: A player is required"));
        assertTrue(run("Steve: /requestunblock tensura:fireball").contains("[to Steve] Unblock request for skill 'tensura:fireball' sent to admins."));
        assertTrue(run("/viewunblockrequests").contains("Skill: tensura:fireball requested by: Steve"));
        assertTrue(run("Steve: /approveunblock tensura:fireball").contains("error: Unknown command: /approveunblock"));
        assertTrue(run("/approveunblock tensura:fireball").contains("has been unblocked and requests cleared."));
        // Approval clears every request for the skill, so the view prints nothing at all.
        assertEquals("", run("/viewunblockrequests"));
        // A fresh boot reloads blacklist.json, so an empty list proves the removal was saved, not
        // just held in memory.
        boot();
        assertTrue(run("/blacklist").contains("No skills are currently blacklisted."));
    }

    @Test
    void reportIsPostedToTheWebhook() throws Exception {
        // Port 0 lets the system pick a free port; the URL below is built from the port that was
        // chosen.
        HttpServer receiver = WebhookReceiver.start(0);
        writeConfig("discordWebhookUrl = \"http://127.0.0.1:" + receiver.getAddress().getPort() + "/api/webhooks/1/t\"\n");
        boot();
        run("join Steve 1", "join Alex 1");
        assertTrue(run("Steve: /reportplayer Alex uses a banned skill").contains("[to Steve] Your report against Alex was sent."));
        // Waits up to 10 seconds, because the report is posted after the command has already
        // returned.
        assertEquals("Player report\nReporter: Steve\nReported: Alex\nReason: uses a banned skill", JsonParser.parseString(
            WebhookReceiver.RECEIVED.poll(10, TimeUnit.SECONDS)).getAsJsonObject().get("content").getAsString());
        assertTrue(run("Steve: /reportplayer Bob spam").contains("[to Steve] (failure) Player not found."));
        assertTrue(run("/reportplayer Alex spam").contains("error: A player is required"));
        // Neither refused report may post anything, so a short poll must find the queue empty.
        assertNull(WebhookReceiver.RECEIVED.poll(300, TimeUnit.MILLISECONDS));
        receiver.stop(0);
    }

    @Test
    void reportWithoutWebhookUrlFails() throws Exception {
        boot();
        run("join Steve 1");
        assertTrue(run("Steve: /reportplayer Steve spam").contains("(failure) Player reports are disabled: no discordWebhookUrl is configured."));
    }

    @Test
    void configBlacklistAndBypassWhitelistAreEnforced() throws Exception {
        // Skills from the config are blacklisted with no command run, and the bypass entry,
        // matched by UUID, spares Alex but not Steve.
        writeConfig("blacklistedSkills = [\"tensura:fireball\"]\nblacklistBypassWhitelist = [\"36532b5e-c442-3dbb-a24c-c7e55d0f979a\"]\n");
        boot();
        assertTrue(run("/blacklist").contains("Blacklisted skills:\n  tensura:fireball\n"));
        run("join Steve 1", "join Alex 1", "learn Steve tensura:fireball 1", "learn Alex tensura:fireball 1", "tick");
        assertTrue(run("skills Steve").contains("Steve: []"));
        assertTrue(run("skills Alex").contains("Alex: [tensura:fireball]"));
    }

    @Test
    void publicChecksForOtherCode() throws Exception {
        boot();
        run("/blacklist tensura:fireball");
        assertTrue(SkillBlacklistCommand.isBlacklisted(" Tensura:Fireball "));
        assertTrue(SkillBlacklistCommand.isSkillBlacklisted(ResourceLocation.parse("tensura:fireball")));
        assertFalse(SkillBlacklistCommand.isBlacklisted("tensura:water"));
        // The test resources' bypass_blacklist tag lists minecraft:player.
        assertTrue(SkillBlockHandler.canBypassBlacklist(new ServerPlayer("Steve")));
        // Called with null; the test fails if this throws.
        SkillBlockHandler.enforceBlacklistOnServer(null);
    }

    @Test
    void keyBOpensTheServersBlacklistTenSkillsAPage() throws Exception {
        boot();
        run("join Steve 1");
        // Adds skill10 through skill32, 23 ids; with two-digit numbers, sorted text order matches
        // numeric order, so ten a page gives pages of 10, 10 and 3.
        for (int i = 10; i < 33; i++) run("/blacklist tensura:skill" + i);
        // Key code 66 is B; pressing it sends the sync request, and the answer opens the screen.
        String screen = run("key 66", "screen");
        assertTrue(screen.contains("[net] client -> server blacklistskill:blacklist_sync_request"));
        // Page 1 ends with skill19, the tenth entry, and the page label is drawn at y 180, x 160.
        assertTrue(screen.contains("tensura:skill19\n 180  160 Page 1 / 3\nbuttons: [< Prev] [Next >] [Close]"));
        assertFalse(screen.contains("tensura:skill20"));
        // Three Next clicks from page 1 still show page 3, so Next stops at the last page.
        screen = run("click Next >", "click Next >", "click Next >", "screen");
        // Rows start at y 65 and step by 12: 65, 77, 89.
        assertTrue(screen.contains("(Page 3):\n  65  100 tensura:skill30\n  77  100 tensura:skill31\n  89  100 tensura:skill32\n 180  160 Page 3 / 3"));
        assertTrue(run("click Close", "screen").contains("no screen open"));
    }

    @Test
    void emptyBlacklistScreenSaysSo() throws Exception {
        boot();
        run("join Steve 1", "key 66");
        // An empty list draws only this message, at y 50.
        assertTrue(run("screen").contains("  50  100 No blacklisted skills."));
    }

    @Test
    void skillStrippedOnATickReinitialisesTheOpenScreen() throws Exception {
        boot();
        run("join Steve 1", "/blacklist tensura:fireball", "key 66", "learn Steve tensura:fireball 1");
        // Stripping on the tick refreshes the client, which runs the open screen's init again at
        // the 320x240 window size.
        assertTrue(run("tick").contains("[client] Blacklist Skill Manager initialised at 320x240"));
    }
}
