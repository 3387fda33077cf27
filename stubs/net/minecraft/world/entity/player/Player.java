// Stand-in for Minecraft's Player: an entity with a game profile (offline-style UUID from the name) and an open menu.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public AbstractContainerMenu containerMenu = new AbstractContainerMenu();

    public Player(String name, Level level) {
        super(EntityType.PLAYER, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), level);
    }

    public GameProfile getGameProfile() {
        return new GameProfile(getUUID(), getName().getString());
    }
}
