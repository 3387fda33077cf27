// Stand-in for Minecraft's GuiGraphics: draws no pixels, records each string drawn as "y x text".
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        // Minecraft centres the text on x, but here x is not shifted.
        drawString(font, text, x, y, color);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        drawn.add(String.format("%4d %4d %s", y, x, text));
        return x;
    }
}
