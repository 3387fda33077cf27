// Stand-in for ManasCore's SkillAPI: the skill registry and each entity's skills.
package io.github.manasmods.manascore.skill.api;

import io.github.manasmods.manascore.storage.api.StorageKey;

import java.util.LinkedHashSet;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class SkillAPI {
    public static final Registry<Object> SKILLS = new Registry<>(
        ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("manascore_skill", "skills")), new LinkedHashSet<>());
    private static final StorageKey<Skills> KEY = new StorageKey<>(Skills::new);

    public static Skills getSkillsFrom(Entity entity) {
        return entity.manasCore$getStorage(KEY);
    }
}
