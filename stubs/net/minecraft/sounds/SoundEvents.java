// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final SoundEvent ANVIL_LAND = SoundEvent.of("block.anvil.land");
    public static final SoundEvent EVOKER_PREPARE_ATTACK = SoundEvent.of("entity.evoker.prepare_attack");
    public static final SoundEvent ELDER_GUARDIAN_CURSE = SoundEvent.of("entity.elder_guardian.curse");
    public static final SoundEvent WARDEN_ROAR = SoundEvent.of("entity.warden.roar");
    public static final SoundEvent FOX_TELEPORT = SoundEvent.of("entity.fox.teleport");
    public static final SoundEvent CHORUS_FRUIT_TELEPORT = SoundEvent.of("item.chorus_fruit.teleport");
    public static final Holder<SoundEvent> TRIDENT_RIPTIDE_1 = Holder.direct(SoundEvent.of("item.trident.riptide_1"));
}
