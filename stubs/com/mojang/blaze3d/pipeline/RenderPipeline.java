// Stand-in for Minecraft's RenderPipeline: names how a blit is drawn.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
