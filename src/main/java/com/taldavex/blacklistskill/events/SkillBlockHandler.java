/*
 * Strips blacklisted skills from players on the server and then tells their client to refresh its
 * skill menu. Each server-side player tick removes expired temporary blacklist entries and
 * snapshots the player's EP. It then runs the same per-player enforcement that
 * enforceBlacklistOnServer applies to everyone online, restores any EP lost during that step and
 * adds the elapsed time to cumulative timing counters. The blacklist, temporary blacklist and
 * bypass whitelist are shared static collections held by the command classes.
 */
package com.taldavex.blacklistskill.events;

import com.taldavex.blacklistskill.commands.SkillBlacklistCommand;
import com.taldavex.blacklistskill.commands.WhitelistCommand;
import com.taldavex.blacklistskill.network.RefreshSkillMenuPacket;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.Skills;
import io.github.manasmods.manascore.storage.api.StorageHolder;
import io.github.manasmods.tensura.storage.ep.ExistenceStorage;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "blacklistskill")
public class SkillBlockHandler {
    /**
     * Running totals; total divided by count gives the mean nanoseconds per timed tick. Ticks that
     * return early are not counted.
     */
    public static long totalBlacklistTickTime = 0;
    public static long blacklistTickCount = 0;
    /**
     * Entity types carrying the tag blacklistskill:bypass_blacklist.
     */
    public static final TagKey<EntityType<?>> BYPASS_BLACKLIST_TAG = TagKey.create(
        BuiltInRegistries.ENTITY_TYPE.key(),
        ResourceLocation.fromNamespaceAndPath("blacklistskill", "bypass_blacklist")
    );

    @SubscribeEvent
    public static void onServerTick(PlayerTickEvent.Post event) {
        long start = System.nanoTime();

        Player player = event.getEntity();
        if (player.level().isClientSide()) return;

        // Whitelisted players also skip the temporary-entry cleanup and EP handling below.
        if (WhitelistCommand.BLACKLIST_BYPASS_WHITELIST.contains(player.getUUID())) return;

        // Clean up expired temp blacklisted skills
        SkillBlacklistCommand.TEMP_BLACKLISTED_SKILLS.entrySet()
                .removeIf(entry -> System.currentTimeMillis() > entry.getValue());

        // Snapshot EP before
        IExistence playerExistence = getExistence(player);
        // A player without existence storage is treated as having zero EP and gets no refund
        // later.
        double epBefore = playerExistence != null ? playerExistence.getEP() : 0.0;

        // Enforce blacklist
        enforceBlacklistOnPlayer(player);

        // Refund EP after
        if (playerExistence != null) {
            double epAfter = playerExistence.getEP();
            // Only a drop in EP is undone: with 100 before and 80 after, epLost is 20 and EP is
            // set back to 100. A gain is left as it is.
            double epLost = epBefore - epAfter;
            if (epLost > 0) {
                // Temporary entries map a skill id to an expiry time in milliseconds. They are
                // pruned on every timed player tick, so each online player's tick scans the whole
                // map.
                playerExistence.setEP(epAfter + epLost);
            }
        }

        long end = System.nanoTime();
        totalBlacklistTickTime += (end - start);
        blacklistTickCount++;
    }

    /**
     * Applies enforcement to every online player at once rather than waiting for each one's next
     * tick. A null server is ignored.
     */
    public static void enforceBlacklistOnServer(MinecraftServer server) {
        if (server == null) return;

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            enforceBlacklistOnPlayer(player);
        }
    }
    
    public static void enforceBlacklistOnPlayer(Player player) {
        if (player == null || player.level().isClientSide()) return;
        
        // Skip enforcement if player is in whitelist
        if (WhitelistCommand.BLACKLIST_BYPASS_WHITELIST.contains(player.getUUID())) {
            return;
        }

        Skills skills = SkillAPI.getSkillsFrom(player);
        if (skills == null) return;

        // Ids are collected first and forgotten afterwards, so the learned-skill collection is not
        // changed while it is being iterated.
        List<ResourceLocation> toForget = new ArrayList<>();

        for (ManasSkillInstance instance : skills.getLearnedSkills()) {
            String skillId = instance.getSkillId().toString();
            // Matching is by the skill id's string form against both the permanent list and the
            // keys of the temporary map.
            if (SkillBlacklistCommand.BLACKLISTED_SKILLS.contains(skillId)
                    || SkillBlacklistCommand.TEMP_BLACKLISTED_SKILLS.containsKey(skillId)) {
                toForget.add(instance.getSkillId());
            }
        }

        // Players with nothing to remove get no menu sync and no packet.
        if (toForget.isEmpty()) return;

        for (ResourceLocation skillId : toForget) {
            skills.forgetSkill(skillId);
        }

        if (player instanceof ServerPlayer sp) {
            // Sync the player's open menu after forgetting skills.
            if (sp.containerMenu != null) {
                sp.containerMenu.broadcastChanges();
            }
            // Notify client to refresh the skill menu
            PacketDistributor.sendToPlayer(sp, new RefreshSkillMenuPacket());
        }
    }

    /**
     * True when the entity's type is in BYPASS_BLACKLIST_TAG; this is separate from the UUID
     * whitelist checked above.
     */
    public static boolean canBypassBlacklist(Entity entity) {
        return entity.getType().is(BYPASS_BLACKLIST_TAG);
    }

    /**
     * Returns null when the player does not implement StorageHolder.
     */
    private static IExistence getExistence(Player player) {
        if (player instanceof StorageHolder holder) {
            return holder.manasCore$getStorage(ExistenceStorage.getKey());
        }
        return null;
    }
}
