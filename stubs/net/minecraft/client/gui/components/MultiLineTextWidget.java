// Stand-in for Minecraft's MultiLineTextWidget: its message wrapped to a width, up to a row count.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class MultiLineTextWidget extends AbstractWidget {
    private final Font font;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxRows = Integer.MAX_VALUE;

    public MultiLineTextWidget(int x, int y, Component message, Font font) {
        // Width and height stay 0, so isMouseOver is never true, while Minecraft sizes this widget
        // to its wrapped text.
        super(x, y, 0, 0, message);
        this.font = font;
        this.active = false;
    }

    public MultiLineTextWidget setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public MultiLineTextWidget setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        return this;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        List<FormattedCharSequence> lines = font.split(getMessage(), maxWidth);
        for (int i = 0; i < Math.min(lines.size(), maxRows); i++)
            guiGraphics.drawString(font, lines.get(i), getX(), getY() + i * font.lineHeight, 0xFFFFFFFF, true);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }
}
