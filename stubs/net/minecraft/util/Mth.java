// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

import java.util.UUID;

public final class Mth {
    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static UUID createInsecureUUID(RandomSource random) {
        return new UUID(random.nextLong() & 0xFFFFFFFFFFFF0FFFL | 0x4000L, random.nextLong() & 0x3FFFFFFFFFFFFFFFL | 0x8000000000000000L);
    }
}
