// Stand-in for NeoForge's InputEvent: Key is posted on the game bus when a key is pressed or released.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class InputEvent extends Event {
    public static class Key extends InputEvent {
    }
}
