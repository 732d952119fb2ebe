// Stand-in for Minecraft's Screen: its widgets, and the mouse handed to them as the game does (a
// drag and a release go to the widget the left button went down on); Esc closes it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;
    private boolean dragging;

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void removeWidget(AbstractWidget widget) {
        widgets.remove(widget);
        if (focused == widget)
            focused = null;
    }

    public List<AbstractWidget> children() {
        return List.copyOf(widgets);
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : List.copyOf(widgets))
            widget.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // This is a flat translucent fill, while Minecraft blurs the world behind an in-game
        // screen and then darkens it.
        guiGraphics.fill(0, 0, width, height, 0xC0101010);
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.mouseClicked(event, doubleClick)) {
                focused = widget;
                dragging = event.button() == 0;
                return true;
            }
        }
        return false;
    }

    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return focused != null && dragging && event.button() == 0 && focused.mouseDragged(event, dragX, dragY);
    }

    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() == 0)
            dragging = false;
        return focused != null && focused.mouseReleased(event);
    }

    /**
     * Esc closes the screen when it allows that.
     */
    public boolean keyPressed(KeyEvent keyEvent) {
        // Only Esc is handled here, while Minecraft's Screen also moves focus between widgets with
        // Tab and the arrow keys.
        if (keyEvent.key() == GLFW.GLFW_KEY_ESCAPE && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return false;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return false;
    }

    public boolean isPauseScreen() {
        return true;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void removed() {
    }
}
