// Stand-in for Minecraft's AbstractContainerMenu: the player's open menu, which here has no slots to sync.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public void broadcastChanges() {
    }
}
