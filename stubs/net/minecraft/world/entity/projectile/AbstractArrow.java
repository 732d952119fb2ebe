// Stand-in for Minecraft's AbstractArrow: a shot projectile that may be picked up again.
package net.minecraft.world.entity.projectile;

import com.mojang.serialization.Codec;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    /**
     * Every arrow starts ALLOWED here; Minecraft allows pickup only for arrows a player shoots.
     */
    public Pickup pickup = Pickup.ALLOWED;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level, LivingEntity owner) {
        super(type, level, owner, true, Vec3.ZERO);
    }

    @Override
    public boolean save(ValueOutput output) {
        output.store("pickup", Pickup.LEGACY_CODEC, pickup);
        return super.save(output);
    }

    @Override
    public void load(ValueInput input) {
        super.load(input);
        input.read("pickup", Pickup.LEGACY_CODEC).ifPresent(value -> pickup = value);
    }

    public enum Pickup {
        DISALLOWED,
        ALLOWED,
        CREATIVE_ONLY;

        /**
         * A negative ordinal throws here; Minecraft maps it to DISALLOWED.
         */
        public static final Codec<Pickup> LEGACY_CODEC = json -> values()[json.getAsInt()];
    }
}
