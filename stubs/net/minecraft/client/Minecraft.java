// Stand-in for Minecraft's client: its player, window, key mappings and open screen, in the same process as the server.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Window window = new Window(320, 240);
    private final MinecraftServer server;
    public Player player;
    public Screen screen;

    public Minecraft(MinecraftServer server) {
        this.server = server;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public Window getWindow() {
        return window;
    }

    /** Opens a screen at the window's GUI-scaled size; null closes the open one. */
    public void setScreen(Screen screen) {
        // Unlike Minecraft, the old screen gets no removed() call, and null never opens a title or
        // death screen.
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }
}
