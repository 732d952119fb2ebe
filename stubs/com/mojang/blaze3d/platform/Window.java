// Stand-in for Minecraft's Window: its GUI-scaled size and the keys held down on it.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    public final Set<Integer> keysDown = new HashSet<>();
    private final int guiScaledWidth;
    private final int guiScaledHeight;

    public Window(int guiScaledWidth, int guiScaledHeight) {
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
    }

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }
}
