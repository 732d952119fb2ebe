// Stand-in for Minecraft's DataComponents: the components the mod reads and writes.
package net.minecraft.core.component;

import net.minecraft.world.item.alchemy.PotionContents;

public final class DataComponents {
    public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>("potion_contents");
}
