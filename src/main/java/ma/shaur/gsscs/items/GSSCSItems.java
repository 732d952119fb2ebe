/*
 * Creates the deferred item register for the gsscs namespace and adds the guide book to it as a
 * lazy supplier. The item is built only when the register is attached to the game, and it stacks
 * to one.
 */
package ma.shaur.gsscs.items;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class GSSCSItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create("gsscs", Registries.ITEM);
    /**
     * The properties get the same gsscs:guide_book key as the registry entry, taken from the
     * register's own registry key.
     */
    public static final RegistrySupplier<Item> GUIDE_BOOK = ITEMS.register("guide_book", () -> new GuideBookItem(new Item.Properties()
            .setId(ResourceKey.create(ITEMS.getRegistrar().key(), ResourceLocation.fromNamespaceAndPath("gsscs", "guide_book"))).stacksTo(1)));
}
