// Stand-in for Minecraft's ShulkerBullet: a bullet that homes in on its target.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class ShulkerBullet extends Projectile {
    private Entity target;

    public ShulkerBullet(EntityType<? extends ShulkerBullet> type, Level level) {
        super(type, level);
    }

    /**
     * The axis is ignored and the bullet starts still, whereas Minecraft uses the axis to choose
     * the bullet's first move toward its target.
     */
    public ShulkerBullet(Level level, LivingEntity owner, Entity target, Direction.Axis axis) {
        super(EntityType.SHULKER_BULLET, level, owner, true, Vec3.ZERO);
        this.target = target;
    }

    public Entity getTarget() {
        return target;
    }

    @Override
    public boolean save(ValueOutput output) {
        output.store("Target", null, target);
        return super.save(output);
    }

    @Override
    public void load(ValueInput input) {
        super.load(input);
        input.<Entity>read("Target", null).ifPresent(entity -> target = entity);
    }
}
