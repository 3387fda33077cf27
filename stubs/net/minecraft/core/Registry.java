// Stand-in for Minecraft's Registry: the ids registered under a registry key.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record Registry<T>(ResourceKey<Registry<T>> key, Set<ResourceLocation> keySet) {
}
