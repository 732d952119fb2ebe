// Stand-in for Minecraft's Items: the vanilla items the mod makes.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item SPLASH_POTION = new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("splash_potion"))).stacksTo(1));
}
