/*
 * Checks through the shared GAME that starting the mod registers its server-data reload listener,
 * its cast key and the guide book item. It also checks that a join gives the client a separate
 * storage holding the server's symbols, with the same points, plus exactly one guide book stack.
 * Finally it checks that using the book opens SymbolBookScreen and escape closes it.
 */
package ma.shaur.gsscs;

import static ma.shaur.gsscs.Game.GAME;
import static ma.shaur.gsscs.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.registry.ReloadListenerRegistry;

import java.util.List;

import ma.shaur.gsscs.client.KeyHandler;
import ma.shaur.gsscs.client.ui.SymbolBookScreen;
import ma.shaur.gsscs.items.GSSCSItems;
import ma.shaur.gsscs.items.GuideBookItem;
import ma.shaur.gsscs.spells.symbols.Recognizer;
import ma.shaur.gsscs.spells.symbols.SymbolStorage;

import net.minecraft.client.KeyMapping;
import net.minecraft.server.packs.PackType;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startingRegistersTheModsParts() {
        assertNotNull(GAME);
        // The identifier object itself is what sits in the registered server-data listener list.
        assertTrue(ReloadListenerRegistry.listeners(PackType.SERVER_DATA).contains(GSSCS.getIdentifier()));
        assertTrue(KeyMapping.ALL.contains(KeyHandler.CAST_KEY));
        assertInstanceOf(GuideBookItem.class, GSSCSItems.GUIDE_BOOK.value());
    }

    @Test
    void joiningSendsTheSymbolsAndGivesOneGuideBookOnlyOnce() {
        run("release", "tick");
        // An empty pack list loads only the shipped symbols into the server storage before the
        // join.
        GAME.reload(List.of());
        SymbolStorage server = GSSCS.getIdentifier().getStorage();
        GAME.join();
        // The same identifier is asked again after the join; assertNotSame shows its storage is
        // now a different object, the received copy.
        SymbolStorage client = GSSCS.getIdentifier().getStorage();

        assertNotSame(server, client);
        // Ten is the count of shipped symbols that RecognitionTest lists by name.
        assertEquals(10, client.symbols().size());
        server.symbols().forEach((name, symbol) -> {
            Recognizer.Point[] sent = symbol.getGesture().getPoints();
            Recognizer.Point[] received = client.symbol(name).getGesture().getPoints();
            assertEquals(sent.length, received.length, name);
            for (int i = 0; i < sent.length; i++) {
                // Coordinates are compared within 1e-4 rather than exactly, so the transfer need
                // not keep every bit of each float.
                assertEquals(sent[i].getX(), received[i].getX(), 1e-4, name);
                assertEquals(sent[i].getY(), received[i].getY(), 1e-4, name);
            }
        });
        // This counts inventory stacks holding the guide book, so one stack must exist after the
        // join.
        assertEquals(1, GAME.player.inventory.stream().filter(stack -> stack.getItem() == GSSCSItems.GUIDE_BOOK.value()).count());
    }

    @Test
    void usingTheGuideBookOpensItsScreen() {
        run("release", "tick");
        // Clearing the screen first means the log from "use" can only show this test's opening.
        GAME.minecraft.setScreen(null);
        assertTrue(run("use").contains("screen opened: SymbolBookScreen"));
        assertInstanceOf(SymbolBookScreen.class, GAME.minecraft.screen);
        assertTrue(run("escape").contains("screen closed: SymbolBookScreen"));
    }
}
