// Stand-in for Minecraft's ItemStack: an item and its data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this.item = item;
    }

    public ItemStack(Holder<Item> item) {
        this(item.value());
    }

    public Item getItem() {
        return item;
    }

    /**
     * Only a null item is empty here; Minecraft also treats air or a count below one as empty.
     */
    public boolean isEmpty() {
        return item == null;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : item.toString();
    }
}
