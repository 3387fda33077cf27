// Stand-in for ManasCore's ManasSkillInstance: a learned skill, holding some EP of its owner.
package io.github.manasmods.manascore.skill.api;

import net.minecraft.resources.ResourceLocation;

public record ManasSkillInstance(ResourceLocation getSkillId, double ep) {
}
