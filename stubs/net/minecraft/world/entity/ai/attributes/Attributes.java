// Stand-in for Minecraft's Attributes: the attributes the mod changes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(new Attribute("movement_speed", 0.1));
    public static final Holder<Attribute> ATTACK_SPEED = Holder.direct(new Attribute("attack_speed", 4.0));
    public static final Holder<Attribute> JUMP_STRENGTH = Holder.direct(new Attribute("jump_strength", 0.42));
}
