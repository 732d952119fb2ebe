// Stand-in for Minecraft's Direction: the six block faces and their axes.
package net.minecraft.core;

public enum Direction {
    DOWN(Axis.Y),
    UP(Axis.Y),
    NORTH(Axis.Z),
    SOUTH(Axis.Z),
    WEST(Axis.X),
    EAST(Axis.X);

    private final Axis axis;

    Direction(Axis axis) {
        this.axis = axis;
    }

    public Axis getAxis() {
        return axis;
    }

    /**
     * The horizontal direction a yaw faces: 0 south, 90 west, 180 north, 270 east.
     */
    public static Direction fromYRot(double yRot) {
        return new Direction[]{SOUTH, WEST, NORTH, EAST}[Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)];
    }

    public enum Axis {
        X,
        Y,
        Z
    }
}
