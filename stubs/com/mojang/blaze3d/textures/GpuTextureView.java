// Stand-in for Minecraft's GpuTextureView: the uploaded pixels that a blit shows.
package com.mojang.blaze3d.textures;

import java.awt.image.BufferedImage;

public class GpuTextureView {
    public final BufferedImage image;

    public GpuTextureView(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }
}
