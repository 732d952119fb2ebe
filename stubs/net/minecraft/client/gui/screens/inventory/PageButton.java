// Stand-in for Minecraft's PageButton: a book's 23x13 page-turn button.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PageButton extends Button {
    /**
     * playTurnSound is ignored here; Minecraft plays a page-turn sound when it is set.
     */
    public PageButton(int x, int y, boolean isForward, OnPress onPress, boolean playTurnSound) {
        super(x, y, 23, 13, Component.literal(isForward ? ">" : "<"), onPress);
    }
}
