// Stand-in for Minecraft's Entity: type, level, position, rotation, motion, fire and tags; no
// physics. save/load keep what a copy needs.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public boolean hasImpulse;
    private final EntityType<?> type;
    private final Level level;
    private final Set<String> tags = new HashSet<>();
    private UUID uuid;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private int remainingFireTicks;
    private boolean onGround;
    private double fallDistance;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = Mth.createInsecureUUID(level.random);
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    /**
     * The stand-in's entities share their level's random, so seeding the level makes them
     * repeatable.
     */
    public RandomSource getRandom() {
        return level.random;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Set<String> getTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    public float getEyeHeight() {
        return type.getHeight() * 0.85f;
    }

    public double getEyeY() {
        return getY() + getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(getX(), getEyeY(), getZ());
    }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + type.getHeight(), getZ() + half);
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public void teleportRelative(double dx, double dy, double dz) {
        teleportTo(getX() + dx, getY() + dy, getZ() + dz);
    }

    /**
     * The whole vector is added to the position with no collision checks, unlike Minecraft, which
     * stops the entity at blocks and other entities.
     */
    public void move(MoverType type, Vec3 movement) {
        setPos(getX() + movement.x, getY() + movement.y, getZ() + movement.z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void addDeltaMovement(Vec3 movement) {
        setDeltaMovement(deltaMovement.add(movement));
    }

    public void push(Vec3 movement) {
        addDeltaMovement(movement);
        hasImpulse = true;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public Vec2 getRotationVector() {
        return new Vec2(xRot, yRot);
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void resetFallDistance() {
        fallDistance = 0;
    }

    /**
     * Only a water block in its default state at the block position counts here, whereas Minecraft
     * tests the fluid the entity is in.
     */
    public boolean isInWaterOrRain() {
        return level.getBlockState(blockPosition()) == Blocks.WATER.defaultBlockState() || level.isRainingAt(blockPosition());
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int remainingFireTicks) {
        this.remainingFireTicks = remainingFireTicks;
    }

    public void igniteForTicks(int ticks) {
        remainingFireTicks = Math.max(remainingFireTicks, ticks);
    }

    /**
     * No vehicles exist in the stand-in world.
     */
    public boolean isPassenger() {
        return false;
    }

    public void stopRiding() {
    }

    /**
     * No UUID is written here, unlike Minecraft, which saves and restores it, so an entity rebuilt
     * from this output keeps the random UUID its constructor gave it.
     */
    public boolean save(ValueOutput output) {
        output.store("id", null, type.toString());
        output.store("Pos", null, position);
        output.store("Motion", null, deltaMovement);
        output.store("Rotation", null, getRotationVector());
        output.store("Fire", null, remainingFireTicks);
        return true;
    }

    public void load(ValueInput input) {
        input.<Vec3>read("Pos", null).ifPresent(pos -> position = pos);
        input.<Vec3>read("Motion", null).ifPresent(motion -> deltaMovement = motion);
        input.<Vec2>read("Rotation", null).ifPresent(rotation -> {
            xRot = rotation.x;
            yRot = rotation.y;
        });
        input.<Integer>read("Fire", null).ifPresent(fire -> remainingFireTicks = fire);
    }

    @Override
    public String toString() {
        return type + " at " + position;
    }
}
