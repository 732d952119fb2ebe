/*
 * Binds the cast action to a key, C by default, in its own category, and polls it after each
 * client tick. init must run once to register both the mapping and the tick listener. keyPress
 * then drains every queued press. It opens a CastScreen only when no other screen is shown and
 * more than a second has passed since the last cast screen closed.
 */
package ma.shaur.gsscs.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import ma.shaur.gsscs.client.ui.CastScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.glfw.GLFW;

public class KeyHandler {
    private static final KeyMapping.Category KEY_CATEGORY = KeyMapping.Category.register(ResourceLocation.parse("gsscs:category"));
    public static final KeyMapping CAST_KEY = new KeyMapping("key.gsscs.cast", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_C, KEY_CATEGORY);

    public static void init() {
        KeyMappingRegistry.register(CAST_KEY);
        ClientTickEvent.CLIENT_POST.register(KeyHandler::keyPress);
    }

    public static void keyPress(Minecraft minecraft) {
        // Looping on consumeClick empties the press counter, so presses made while a screen was
        // open are dropped rather than firing later.
        while (CAST_KEY.consumeClick()) {
            if (minecraft.screen == null) {
                // Short cooldown so the screen doesn't reopen right after closing
                if (System.currentTimeMillis() - CastScreen.getLastClosed() > 1000)
                    minecraft.setScreen(new CastScreen());
            }
        }
    }
}
