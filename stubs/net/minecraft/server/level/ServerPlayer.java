// Stand-in for Minecraft's ServerPlayer. ManasCore mixes StorageHolder into every entity at run time; it is declared
// here, below Player, so that the mod's "player instanceof StorageHolder" compiles as it does against the mixin.
package net.minecraft.server.level;

import io.github.manasmods.manascore.storage.api.StorageHolder;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player implements StorageHolder {
    public ServerPlayer(String name) {
        super(name, new Level(false));
    }
}
