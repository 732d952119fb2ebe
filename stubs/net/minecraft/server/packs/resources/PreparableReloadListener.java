// Stand-in for Minecraft's PreparableReloadListener: told of every resource reload.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void onResourceManagerReload(ResourceManager resourceManager);
}
