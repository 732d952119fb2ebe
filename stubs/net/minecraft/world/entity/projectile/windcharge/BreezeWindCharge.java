// Stand-in for Minecraft's BreezeWindCharge.
package net.minecraft.world.entity.projectile.windcharge;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class BreezeWindCharge extends Projectile {
    public BreezeWindCharge(EntityType<? extends BreezeWindCharge> type, Level level) {
        super(type, level);
    }
}
