// Stand-in for NeoForge's IPayloadContext: the receiving side's player; queued work runs at once on that side.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    /**
     * NeoForge instead schedules the task on the main thread and returns a future.
     */
    default void enqueueWork(Runnable task) {
        task.run();
    }
}
