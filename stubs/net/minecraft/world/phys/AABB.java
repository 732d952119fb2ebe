// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB expandTowards(Vec3 vec) {
        return new AABB(minX + Math.min(0, vec.x), minY + Math.min(0, vec.y), minZ + Math.min(0, vec.z), maxX + Math.max(0, vec.x), maxY + Math.max(0, vec.y), maxZ + Math.max(0, vec.z));
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY && minZ < other.maxZ && maxZ > other.minZ;
    }
}
