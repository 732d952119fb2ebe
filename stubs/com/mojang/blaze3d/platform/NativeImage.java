// Stand-in for Minecraft's NativeImage: ARGB pixels in memory (setPixelABGR takes ABGR).
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixel(int x, int y) {
        return pixels[index(x, y)];
    }

    public void setPixel(int x, int y, int argb) {
        pixels[index(x, y)] = argb;
    }

    public void setPixelABGR(int x, int y, int abgr) {
        setPixel(x, y, (abgr & 0xFF00FF00) | (abgr & 0xFF) << 16 | (abgr >> 16) & 0xFF);
    }

    public void fillRect(int x, int y, int width, int height, int argb) {
        for (int i = x; i < x + width; i++)
            for (int j = y; j < y + height; j++)
                setPixel(i, j, argb);
    }

    public int[] getPixels() {
        return pixels.clone();
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height)
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside " + width + "x" + height);
        return x + y * width;
    }

    /**
     * Unlike Minecraft's NativeImage, which frees its native pixel memory on close, this close
     * does nothing and the image stays usable.
     */
    @Override
    public void close() {
    }
}
