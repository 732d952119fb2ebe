// Stand-in for Minecraft's LivingEntity: effects (onEffectUpdated runs for each one added or
// changed), attributes and riptide spinning. The stand-in world has no solid blocks, so sight is
// never blocked and a random teleport always lands.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private int autoSpinAttackTicks;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old == null)
            activeEffects.put(effect.getEffect(), effect);
        else if (!old.update(effect))
            return false;
        // Minecraft calls onEffectAdded for a new effect and onEffectUpdated only for a changed
        // one; this stub calls onEffectUpdated in both cases.
        onEffectUpdated(old == null ? effect : old);
        return true;
    }

    public void forceAddEffect(MobEffectInstance effect, @Nullable Entity source) {
        activeEffects.put(effect.getEffect(), effect);
        onEffectUpdated(effect);
    }

    protected void onEffectUpdated(MobEffectInstance effect) {
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a.value().getDefaultValue()));
    }

    /**
     * The ticks never count down here, unlike Minecraft, so isAutoSpinAttack stays true once this
     * is called with more than zero ticks.
     */
    public void startAutoSpinAttack(int ticks, float damage, ItemStack stack) {
        autoSpinAttackTicks = ticks;
    }

    public boolean isAutoSpinAttack() {
        return autoSpinAttackTicks > 0;
    }

    public boolean hasLineOfSight(Entity entity) {
        return entity.level() == level();
    }

    public boolean randomTeleport(double x, double y, double z, boolean broadcastTeleport) {
        teleportTo(x, y, z);
        return true;
    }

    public ItemStack getMainHandItem() {
        return ItemStack.EMPTY;
    }
}
