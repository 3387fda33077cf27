/*
 * Boots the mod: the constructor registers the common config spec, and a static listener on the
 * game event bus registers six command trees whenever the server builds its command dispatcher.
 * Each command class registers through safeRegister, so one that throws is logged and skipped
 * while the rest still register. SkillBlacklistCommand and WhitelistCommand also read
 * BlacklistSkillConfig while registering, so the config has to be registered before commands are.
 */
package com.taldavex.blacklistskill;

import com.taldavex.blacklistskill.commands.Permformance;
import com.taldavex.blacklistskill.commands.ReportPlayerCommand;
import com.taldavex.blacklistskill.commands.RequestUnblockSkillCommand;
import com.taldavex.blacklistskill.commands.SkillBlacklistCommand;
import com.taldavex.blacklistskill.commands.TempBlacklist;
import com.taldavex.blacklistskill.commands.WhitelistCommand;
import com.taldavex.blacklistskill.config.BlacklistSkillConfig;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("blacklistskill")
@EventBusSubscriber(modid = "blacklistskill")
public class BlacklistSkillMod {

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * The mod loader calls this with the mod's bus and container. Registering the COMMON spec here
     * is what lets the loader create and load the config that the command classes read during
     * registration.
     */
    public BlacklistSkillMod(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("[BlacklistSkill] initializing mod");
        modContainer.registerConfig(ModConfig.Type.COMMON, BlacklistSkillConfig.COMMON_CONFIG);
    }

    /**
     * RegisterCommandsEvent can fire more than once in a session, for example on server start and
     * on reload. Each firing re-runs every register call, so SkillBlacklistCommand reloads its
     * file and WhitelistCommand re-adds config UUIDs each time.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        LOGGER.info("[BlacklistSkill] RegisterCommandsEvent fired");

        safeRegister(() -> SkillBlacklistCommand.register(event.getDispatcher()), "SkillBlacklistCommand");
        safeRegister(() -> ReportPlayerCommand.register(event.getDispatcher()), "ReportPlayerCommand");
        safeRegister(() -> RequestUnblockSkillCommand.register(event.getDispatcher()), "RequestUnblockSkillCommand");
        safeRegister(() -> TempBlacklist.register(event.getDispatcher()), "TempBlacklist");
        safeRegister(() -> Permformance.register(event.getDispatcher()), "Permformance");
        safeRegister(() -> WhitelistCommand.register(event.getDispatcher()), "WhitelistCommand");
    }

    /**
     * Only Exception is caught, not Error. A failed class is logged with its stack trace and its
     * commands are simply absent, while registration of the remaining classes continues.
     */
    private static void safeRegister(Runnable commandRegister, String name) {
        try {
            commandRegister.run();
            LOGGER.info("[BlacklistSkill] registered {}", name);
        } catch (Exception e) {
            LOGGER.error("[BlacklistSkill] failed to register {}", name, e);
        }
    }
}
