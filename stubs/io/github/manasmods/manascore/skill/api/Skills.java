// Stand-in for ManasCore's Skills: an entity's learned skills. Forgetting one takes the EP it held from the
// owner's existence storage (Tensura's).
package io.github.manasmods.manascore.skill.api;

import io.github.manasmods.tensura.storage.ep.ExistenceStorage;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class Skills {
    private final Map<ResourceLocation, ManasSkillInstance> learned = new LinkedHashMap<>();
    private final Entity owner;

    public Skills(Entity owner) {
        this.owner = owner;
    }

    public Collection<ManasSkillInstance> getLearnedSkills() {
        return learned.values();
    }

    public void learnSkill(ManasSkillInstance instance) {
        learned.put(instance.getSkillId(), instance);
    }

    public void forgetSkill(ResourceLocation skillId) {
        ManasSkillInstance forgotten = learned.remove(skillId);
        if (forgotten == null) return;
        IExistence existence = owner.manasCore$getStorage(ExistenceStorage.getKey());
        existence.setEP(existence.getEP() - forgotten.ep());
    }
}
