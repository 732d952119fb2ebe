// Stand-in for Minecraft's GuiGraphics: paints into a BufferedImage of the screen's size. Vanilla
// textures are not available, so a blank placeholder stands in for them. Mixin can't weave here, so
// this class implements the mod's invoker itself.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import ma.shaur.gsscs.mixin.client.GuiGraphicsInvoker;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics implements GuiGraphicsInvoker {
    public static final int PLACEHOLDER_COLOR = 0xFF8B6A4A;

    public final BufferedImage image;
    private final Graphics2D graphics;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    public void submitOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void blit(RenderPipeline pipeline, ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        fill(x, y, x + width, y + height, PLACEHOLDER_COLOR);
    }

    /**
     * The color argument is ignored here, while Minecraft tints the blitted texture by it.
     */
    @Override
    public void invokeSubmitBlit(RenderPipeline pipeline, GpuTextureView textureView, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1, int color) {
        BufferedImage texture = textureView.image;
        graphics.drawImage(texture, x0, y0, x1, y1, (int) (u0 * texture.getWidth()), (int) (v0 * texture.getHeight()), (int) (u1 * texture.getWidth()), (int) (v1 * texture.getHeight()), null);
    }

    /**
     * dropShadow is ignored here, while Minecraft draws a darker copy of the text one pixel down
     * and right when it is true.
     */
    public void drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        drawString(font, text.text(), x, y, color);
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x, y, color);
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        graphics.setFont(font.awtFont);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + graphics.getFontMetrics().getAscent());
    }
}
