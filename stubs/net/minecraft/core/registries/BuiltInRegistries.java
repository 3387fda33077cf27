// Stand-in for Minecraft's BuiltInRegistries: the entity type registry's key.
package net.minecraft.core.registries;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class BuiltInRegistries {
    /**
     * The set is empty here, while Minecraft's registry holds every entity type.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(
        ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "entity_type")), Set.of());
}
