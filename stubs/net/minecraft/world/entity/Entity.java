// Stand-in for Minecraft's Entity: name, UUID, level and type, and the storages ManasCore keeps on it.
package net.minecraft.world.entity;

import io.github.manasmods.manascore.storage.api.StorageKey;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    private final Map<StorageKey<?>, Object> storages = new HashMap<>();
    private final EntityType<?> type;
    private final Component name;
    private final UUID uuid;
    private final Level level;

    public Entity(EntityType<?> type, String name, UUID uuid, Level level) {
        this.type = type;
        this.name = Component.literal(name);
        this.uuid = uuid;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Component getName() {
        return name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    @SuppressWarnings("unchecked")
    public <T> T manasCore$getStorage(StorageKey<T> key) {
        return (T) storages.computeIfAbsent(key, k -> key.factory().apply(this));
    }
}
