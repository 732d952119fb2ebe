// Stand-in for Minecraft's PotionContents: a potion's custom effects.
package net.minecraft.world.item.alchemy;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Optional<?> potion, Optional<Integer> customColor, List<MobEffectInstance> customEffects, Optional<String> customName) {
    /**
     * Skips the potion's own effects, which Minecraft also visits.
     */
    public void forEachEffect(Consumer<MobEffectInstance> action, float durationScale) {
        customEffects.forEach(effect -> action.accept(effect.withScaledDuration(durationScale)));
    }
}
