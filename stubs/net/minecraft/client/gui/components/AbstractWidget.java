// Stand-in for Minecraft's AbstractWidget: a rectangle on a screen that takes left clicks and drags.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean visible = true;
    public boolean active = true;
    protected int width;
    protected int height;
    private int x;
    private int y;
    private Component message;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (visible)
            renderWidget(guiGraphics, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);

    protected abstract void updateWidgetNarration(NarrationElementOutput narrationElementOutput);

    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (!active || event.button() != 0 || !isMouseOver(event.x(), event.y()))
            return false;
        // No click sound is played here, while Minecraft's widget plays its press sound when it
        // takes a left click.
        onClick(event, doubleClick);
        return true;
    }

    public void onClick(MouseButtonEvent event, boolean doubleClick) {
    }

    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        // This returns true for the left button without calling any drag or release hook, while
        // Minecraft's widget calls onDrag or onRelease first.
        return event.button() == 0;
    }

    public boolean mouseReleased(MouseButtonEvent event) {
        return event.button() == 0;
    }
}
