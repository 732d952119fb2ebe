// Stand-in for Minecraft's Item: an item type; using it does nothing unless overridden.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public String toString() {
        return properties.id == null ? super.toString() : properties.id.location().toString();
    }

    public static class Properties {
        private ResourceKey<Item> id;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        /**
         * Ignores maxStackSize, unlike Minecraft, where this sets the item's maximum stack size.
         */
        public Properties stacksTo(int maxStackSize) {
            return this;
        }
    }
}
