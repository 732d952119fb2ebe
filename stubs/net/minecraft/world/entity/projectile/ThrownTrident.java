// Stand-in for Minecraft's ThrownTrident.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
    }

    /**
     * The stack is ignored here, whereas Minecraft's thrown trident keeps it.
     */
    public ThrownTrident(Level level, LivingEntity owner, ItemStack pickupItem) {
        super(EntityType.TRIDENT, level, owner);
    }
}
