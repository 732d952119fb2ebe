// Stand-in for Minecraft's WindCharge.
package net.minecraft.world.entity.projectile.windcharge;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WindCharge extends Projectile {
    public WindCharge(EntityType<? extends WindCharge> type, Level level) {
        super(type, level);
    }

    public WindCharge(Level level, double x, double y, double z, Vec3 movement) {
        this(EntityType.WIND_CHARGE, level);
        setPos(x, y, z);
        setDeltaMovement(movement);
    }
}
