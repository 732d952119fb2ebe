// Stand-in for Minecraft's MobEffects: the effects the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/**
 * These are built with Holder.direct here, whereas Minecraft's MobEffects are registry references.
 */
public final class MobEffects {
    public static final Holder<MobEffect> SPEED = Holder.direct(new MobEffect("speed"));
    public static final Holder<MobEffect> JUMP_BOOST = Holder.direct(new MobEffect("jump_boost"));
    public static final Holder<MobEffect> SLOW_FALLING = Holder.direct(new MobEffect("slow_falling"));
    public static final Holder<MobEffect> BLINDNESS = Holder.direct(new MobEffect("blindness"));
    public static final Holder<MobEffect> DARKNESS = Holder.direct(new MobEffect("darkness"));
}
