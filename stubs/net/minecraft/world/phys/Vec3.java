// Stand-in for Minecraft's Vec3: an immutable 3D vector; rotations are in degrees, yaw 0 facing +z.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);

    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 directionFromRotation(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public static Vec3 directionFromRotation(Vec2 rotation) {
        return directionFromRotation(rotation.x, rotation.y);
    }

    public Vec3 add(Vec3 other) {
        return new Vec3(x + other.x, y + other.y, z + other.z);
    }

    public Vec3 multiply(double xFactor, double yFactor, double zFactor) {
        return new Vec3(x * xFactor, y * yFactor, z * zFactor);
    }

    public double distanceToSqr(Vec3 other) {
        double dx = other.x - x, dy = other.y - y, dz = other.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public String toString() {
        // Rounds to two decimals; Minecraft's Vec3 prints each coordinate in full.
        return String.format("(%.2f, %.2f, %.2f)", x, y, z);
    }
}
