// Stand-in for Minecraft's InputConstants: keys and whether one is held down.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static boolean isKeyDown(Window window, int key) {
        return window.keysDown.contains(key);
    }

    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type getType, int getValue) {
    }
}
