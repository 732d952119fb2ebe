// Stand-in for Minecraft's CompoundTag: saved values by key, kept as the objects themselves.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> {
}
