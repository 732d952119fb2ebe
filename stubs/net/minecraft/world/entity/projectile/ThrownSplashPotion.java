// Stand-in for Minecraft's ThrownSplashPotion: a thrown potion item stack.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ThrownSplashPotion extends Projectile {
    private ItemStack item = ItemStack.EMPTY;

    public ThrownSplashPotion(EntityType<? extends ThrownSplashPotion> type, Level level) {
        super(type, level);
    }

    public ThrownSplashPotion(Level level, LivingEntity owner, ItemStack item) {
        super(EntityType.SPLASH_POTION, level, owner, true, Vec3.ZERO);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
