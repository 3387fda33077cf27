// Stand-in for Minecraft's RegistryAccess: the server's registries, found by key.
package net.minecraft.core;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public record RegistryAccess(List<Registry<?>> registries) {
    @SuppressWarnings("unchecked")
    public <E> Optional<Registry<E>> registry(ResourceKey<Registry<E>> key) {
        return registries.stream().filter(r -> r.key().equals(key)).map(r -> (Registry<E>) r).findFirst();
    }
}
