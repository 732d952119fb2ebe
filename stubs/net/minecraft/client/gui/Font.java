// Stand-in for Minecraft's Font: AWT's default font, measured on an offscreen image.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Minecraft's Font has no awtFont field; it measures and draws with its own glyph widths.
 */
public class Font {
    public final int lineHeight = 9;
    public final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 8);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awtFont);

    public int width(String text) {
        return metrics.stringWidth(text);
    }

    public int width(FormattedCharSequence text) {
        return width(text.text());
    }

    /**
     * Wraps the text at spaces to lines no wider than maxWidth, breaking at every newline.
     */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String longer = line.isEmpty() ? word : line + " " + word;
                // A word wider than maxWidth stays whole on its own line here, while Minecraft's
                // splitter breaks it mid-word.
                if (!line.isEmpty() && width(longer) > maxWidth) {
                    lines.add(new FormattedCharSequence(line));
                    longer = word;
                }
                line = longer;
            }
            lines.add(new FormattedCharSequence(line));
        }
        return lines;
    }
}
