// Stand-in for Minecraft's Player: a living entity with an inventory whose first slot is the main
// hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public final List<ItemStack> inventory = new ArrayList<>();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    @Override
    public ItemStack getMainHandItem() {
        return inventory.isEmpty() ? ItemStack.EMPTY : inventory.get(0);
    }

    @Override
    public float getEyeHeight() {
        return 1.62f;
    }
}
