package ma.shaur.gsscs.client.ui;

import com.mojang.blaze3d.platform.NativeImage;

public class DrawingUtil {
    /**
     * Draws a line unless it runs over a recognised (black) stroke; returns false when it does, so
     * the caller can end the cast as connected symbols.
     */
    public static boolean line(NativeImage image, int x0, int y0, int x1, int y1, int color) {
        return line(image, x0, y0, x1, y1, color, false);
    }

    /**
     * Draws a one-pixel Bresenham line in an ABGR color, skipping pixels outside the image. Unless
     * overBlack is true, it stops and returns false at the first black pixel on its way.
     */
    public static boolean line(NativeImage image, int x0, int y0, int x1, int y1, int color, boolean overBlack) {
        int dx = Math.abs(x1 - x0);
        // dy is kept negative so that the single error term works in all eight directions.
        int dy = -Math.abs(y1 - y0);
        int sx = x0 < x1 ? 1 : -1;
        int sy = y0 < y1 ? 1 : -1;
        int error = dx + dy;
        while (true) {
            // Off-image pixels are skipped but still stepped through, so a line may start or end
            // outside the image.
            if (x0 >= 0 && y0 >= 0 && x0 < image.getWidth() && y0 < image.getHeight()) {
                // Only fully opaque black stops the line, and it is checked before painting so
                // that pixel stays black.
                if (!overBlack && image.getPixel(x0, y0) == 0xFF000000)
                    return false;
                image.setPixelABGR(x0, y0, color);
            }
            // Both end points are drawn.
            if (x0 == x1 && y0 == y1)
                return true;
            int doubled = 2 * error;
            if (doubled >= dy) {
                error += dy;
                x0 += sx;
            }
            if (doubled <= dx) {
                error += dx;
                y0 += sy;
            }
        }
    }
}
