// Stand-in for Minecraft's KeyMapping: a named key binding, down while its key is held.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    public final int key;
    private boolean down;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}
