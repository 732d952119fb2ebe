// Stand-in for Minecraft's Projectile: an entity with an owner. Thrown ones start at the owner's
// eyes, fired ones at its feet, and move along the direction they are given.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    protected Projectile(EntityType<? extends Projectile> type, Level level, Entity owner, boolean fromEyes, Vec3 movement) {
        this(type, level);
        setOwner(owner);
        setPos(owner.getX(), fromEyes ? owner.getEyeY() - 0.1 : owner.getY(), owner.getZ());
        setDeltaMovement(movement);
    }

    public Entity getOwner() {
        return owner;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    @Override
    public boolean save(ValueOutput output) {
        output.store("Owner", null, owner);
        return super.save(output);
    }

    @Override
    public void load(ValueInput input) {
        super.load(input);
        input.<Entity>read("Owner", null).ifPresent(this::setOwner);
    }
}
