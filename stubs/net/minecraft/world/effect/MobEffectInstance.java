// Stand-in for Minecraft's MobEffectInstance: an effect with duration (-1 never ends) and
// amplifier. update takes over the other instance's duration and amplifier when its amplifier is
// higher, or when it lasts longer at the same amplifier.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    private final boolean ambient;
    private final boolean visible;
    private final boolean showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    /**
     * Unlike Minecraft, which keeps a weaker effect hidden so it can resume once the stronger one
     * ends, this stub keeps no hidden effect; the stronger or longer instance simply replaces the
     * old one.
     */
    public boolean update(MobEffectInstance other) {
        boolean longer = duration != -1 && (other.duration == -1 || other.duration > duration);
        boolean changed = other.amplifier > amplifier || other.amplifier == amplifier && longer;
        if (!changed)
            return false;
        duration = other.duration;
        amplifier = other.amplifier;
        return true;
    }

    public MobEffectInstance withScaledDuration(float scale) {
        return new MobEffectInstance(effect, duration == -1 ? -1 : (int) (duration * scale), amplifier, ambient, visible, showIcon);
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean isAmbient() {
        return ambient;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean showIcon() {
        return showIcon;
    }

    @Override
    public String toString() {
        return effect.value().id() + " " + amplifier + " for " + duration;
    }
}
