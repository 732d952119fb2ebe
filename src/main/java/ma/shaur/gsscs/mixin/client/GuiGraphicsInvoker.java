/*
 * Mixin invoker that lets mod code call the non-public GuiGraphics.submitBlit. It draws a textured
 * quad from a pipeline, a texture view, corner coordinates, a UV range and a tint color.
 */
package ma.shaur.gsscs.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(GuiGraphics.class)
public interface GuiGraphicsInvoker {
    @Invoker("submitBlit")
    void invokeSubmitBlit(RenderPipeline pipeline, GpuTextureView textureView, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1, int color);
}
