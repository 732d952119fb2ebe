// Stand-in for Minecraft's GameNarrator: the empty title of untitled screens.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public final class GameNarrator {
    public static final Component NO_TITLE = Component.empty();
}
