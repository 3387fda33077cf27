// Stand-in for Minecraft's Window: its GUI-scaled size.
package com.mojang.blaze3d.platform;

public record Window(int getGuiScaledWidth, int getGuiScaledHeight) {
}
