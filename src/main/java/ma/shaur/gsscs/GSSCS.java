/*
 * Sets up the mod's common side: init registers networking, event handlers, the shared Identifier
 * as a data reload listener and the item registry. getIdentifier hands out that same instance, so
 * other code, such as the symbol book, reads its symbol map and distance function.
 */
package ma.shaur.gsscs;

import dev.architectury.registry.ReloadListenerRegistry;

import ma.shaur.gsscs.events.EventHandler;
import ma.shaur.gsscs.items.GSSCSItems;
import ma.shaur.gsscs.network.NetworkRegistry;
import ma.shaur.gsscs.spells.symbols.Identifier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GSSCS {
    public static final String MOD_ID = "gsscs";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * One instance for the whole mod, shared by the reload listener registration and
     * getIdentifier.
     */
    private static Identifier identifier = new Identifier();

    public static void init() {
        NetworkRegistry.init();
        EventHandler.init();
        // Keyed to server data, so it runs when data packs load or reload, not with client
        // resource packs.
        ReloadListenerRegistry.register(PackType.SERVER_DATA, identifier, ResourceLocation.fromNamespaceAndPath(MOD_ID, "gestures"));
        GSSCSItems.ITEMS.register();
    }
    
    public static Identifier getIdentifier() {
        return identifier;
    }
}
