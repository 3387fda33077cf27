/*
 * Holds two static capability handles that Forge's CapabilityManager looks up by generic type: one
 * for the Tensura skill interface and one for the blacklist interface.
 */
package com.taldavex.blacklistskill.capabilities;

import com.github.manasmods.tensura.capability.skill.ITensuraSkillCapability;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public class CapabilityRegistry {
    public static final Capability<ITensuraSkillCapability> TENSURA_SKILL = CapabilityManager.get(new CapabilityToken<>() {
    });

    public static final Capability<IBlacklistCapability> BLACKLIST_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});
}
