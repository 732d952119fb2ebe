// Stand-in for Minecraft's LargeFireball. Mixin can't weave here, so this class implements the
// mod's accessor for its explosion power itself.
package net.minecraft.world.entity.projectile;

import ma.shaur.gsscs.mixin.LargeFireballAccessor;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LargeFireball extends Projectile implements LargeFireballAccessor {
    private int explosionPower = 1;

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
        super(type, level);
    }

    public LargeFireball(Level level, LivingEntity owner, Vec3 movement, int explosionPower) {
        super(EntityType.FIREBALL, level, owner, false, movement);
        this.explosionPower = explosionPower;
    }

    @Override
    public void explosionPower(int power) {
        explosionPower = power;
    }

    @Override
    public int explosionPower() {
        return explosionPower;
    }
}
