// Stand-in for Minecraft's DynamicTexture: pixels in memory; upload() makes them what blits show.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.textures.GpuTextureView;

public class DynamicTexture implements AutoCloseable {
    private final NativeImage pixels;
    private final GpuTextureView textureView;

    public DynamicTexture(String label, int width, int height, boolean useCalloc) {
        pixels = new NativeImage(width, height, useCalloc);
        textureView = new GpuTextureView(width, height);
    }

    public NativeImage getPixels() {
        return pixels;
    }

    public void upload() {
        textureView.image.setRGB(0, 0, pixels.getWidth(), pixels.getHeight(), pixels.getPixels(), 0, pixels.getWidth());
    }

    public GpuTextureView getTextureView() {
        return textureView;
    }

    @Override
    public void close() {
        // Only the pixel buffer is closed here, while Minecraft's DynamicTexture also releases its
        // GPU texture.
        pixels.close();
    }
}
