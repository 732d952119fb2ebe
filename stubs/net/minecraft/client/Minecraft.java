// Stand-in for Minecraft's client: the window, the font and the open screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public Screen screen;
    private final Window window;

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    /**
     * The new screen is set before the old one is told it was removed, so what the old one sends
     * while closing finds it gone.
     */
    public void setScreen(Screen screen) {
        Screen old = this.screen;
        this.screen = screen;
        if (old != null)
            old.removed();
        if (screen != null)
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void executeBlocking(Runnable task) {
        task.run();
    }
}
