// Stand-in for ManasCore's storage key: names a storage and makes it for an entity on first use.
package io.github.manasmods.manascore.storage.api;

import java.util.function.Function;

import net.minecraft.world.entity.Entity;

public record StorageKey<T>(Function<Entity, T> factory) {
}
