/*
 * Drives the cast screen and the guide-book screen through Game's text commands, then inspects the
 * painted image, the open screen and its widgets. The cast tests check when the held cast key
 * opens and closes CastScreen, and that an unrecognised stroke is red and a recognised one black.
 * They also check that crossing a black stroke ends the cast. One test calls DrawingUtil.line
 * directly on a small NativeImage, and the book test pages through every symbol and scores
 * practice drawings. The helpers read the book's text widget and count pixels of one ARGB colour
 * in a square of the painted image.
 */
package ma.shaur.gsscs.client.ui;

import static ma.shaur.gsscs.Game.GAME;
import static ma.shaur.gsscs.Game.cast;
import static ma.shaur.gsscs.Game.draw;
import static ma.shaur.gsscs.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.MultiLineTextWidget;

import org.junit.jupiter.api.Test;

class ScreensTest {
    @Test
    void theCastKeyOpensTheCastScreenWhileHeldNotOnEscAndNotRightAfterAClose() {
        // Twenty-one ticks pass before the first press, as they do at the end, so a close left by
        // another test cannot block the opening checked next.
        run("release", "tick 21");
        GAME.minecraft.setScreen(null);
        assertTrue(run("press", "tick").contains("screen opened: CastScreen"));
        // An empty log after escape and five more ticks shows that escape does not close the cast
        // screen while the key is held.
        assertTrue(run("escape", "tick 5").isEmpty());
        assertTrue(run("release", "tick").contains("screen closed: CastScreen"));
        // A press in the tick right after the close opens nothing.
        assertFalse(run("press", "tick").contains("screen opened"));
        run("release", "tick 21");
    }

    @Test
    void strokesAreRedUntilRecognisedThenBlackAndCrossingOneEndsTheCast() {
        cast();
        // One zigzag stroke matches no symbol, so it stays red; more than 20 red pixels show that
        // it was painted.
        run("draw 300 150 330 190 310 140 340 185 305 175 345 145");
        assertTrue(count(0xFFFF0000) > 20);
        // After the click with a trailing 1 at the zigzag's first point, no red pixel is left.
        run("click 300 150 1");
        assertEquals(0, count(0xFFFF0000));

        // The draw call builds commands for the named shipped symbol at a position and size. Once
        // recognised, its strokes are black and none are red.
        run(draw("smallProj", 52, 39, 36));
        assertEquals(0, count(0xFFFF0000));
        assertTrue(count(0xFF000000) > 20);

        // Drawing the same symbol again over the first one crosses its black strokes, which both
        // closes the screen and plays the elder guardian curse sound.
        String crossed = run(draw("smallProj", 52, 39, 36));
        assertTrue(crossed.contains("screen closed: CastScreen") && crossed.contains("sound minecraft:entity.elder_guardian.curse"), crossed);
        run("release", "tick 21");
    }

    @Test
    void aLineIsClippedToTheImageAndRefusesToCrossBlack() {
        NativeImage image = new NativeImage(10, 10, false);
        // The line runs from x=-5 to 15 along row 5; clipping keeps the ten pixels inside the
        // image, and the call still reports success. The colour passed as 0xFF0000FF reads back as
        // 0xFFFF0000, the same red in ARGB order.
        assertTrue(DrawingUtil.line(image, -5, 5, 15, 5, 0xFF0000FF));
        for (int x = 0; x < 10; x++)
            assertEquals(0xFFFF0000, image.getPixel(x, 5));
        // A black pixel at (5, 2) lies on the vertical line drawn next, so without the extra flag
        // that line is refused and returns false. Passing true as the last argument makes the same
        // line succeed.
        image.setPixelABGR(5, 2, 0xFF000000);
        assertFalse(DrawingUtil.line(image, 5, 0, 5, 9, 0xFF0000FF));
        assertTrue(DrawingUtil.line(image, 5, 0, 5, 9, 0xFF0000FF, true));
    }

    @Test
    void theGuideBookTurnsToEachSymbolAndScoresPractice() {
        run("release", "tick");
        GAME.minecraft.setScreen(new SymbolBookScreen());
        // A click at (240, 180) turns forward one page, from the opening page to "self". With
        // nothing drawn yet, the distance reads Infinity.
        run("click 240 180");
        assertEquals("Form: self\nDistance: Infinity", text());

        run(draw("self", 213, 101, 70));
        float own = distance();
        assertTrue(own < 8, text());
        // The practice strokes are black inside the 108-pixel square whose corner is at (159, 47).
        assertTrue(countIn(GAME.paint().image, 0xFF000000, 159, 47, 108) > 20);

        // On the "self" page, a click with 1 comes before drawing largeProj, and that drawing must
        // score farther than the matching one did.
        run("click 213 101 1", draw("largeProj", 213, 101, 70));
        assertTrue(distance() > own, text());

        StringBuilder kinds = new StringBuilder();
        // Pages 2 to 10 hold one symbol each. The text up to the first colon names the symbol's
        // kind, so after "self" come two forms, three affects and four elements.
        for (int page = 2; page <= 10; page++) {
            run("click 240 180");
            kinds.append(text(), 0, text().indexOf(':') + 1);
        }
        assertEquals("Form:Form:Affect:Affect:Affect:Element:Element:Element:Element:", kinds.toString());

        // Ten backward clicks at (165, 180) go past page 1 to a page with no text widget.
        for (int page = 10; page > 0; page--)
            run("click 165 180");
        assertTrue(GAME.minecraft.screen.children().stream().noneMatch(widget -> widget instanceof MultiLineTextWidget));
        run("escape");
    }

    /**
     * Returns the message of the first MultiLineTextWidget among the open screen's children, or
     * null when none is shown.
     */
    private static String text() {
        for (AbstractWidget widget : GAME.minecraft.screen.children())
            if (widget instanceof MultiLineTextWidget textWidget)
                return textWidget.getMessage().getString();
        return null;
    }

    private static float distance() {
        // Parses what follows the 10 characters of "Distance: ". Float.parseFloat also accepts
        // "Infinity".
        return Float.parseFloat(text().substring(text().indexOf("Distance: ") + 10));
    }

    private static int count(int color) {
        assertInstanceOf(CastScreen.class, GAME.minecraft.screen);
        // Counts within a 427-pixel square from the origin, which countIn cuts to the image's
        // bounds.
        return countIn(GAME.paint().image, color, 0, 0, 427);
    }

    /**
     * Counts pixels exactly equal to color in the square of side size at (left, top), clipped to
     * the image. getRGB returns ARGB, so callers pass ARGB colours.
     */
    private static int countIn(BufferedImage image, int color, int left, int top, int size) {
        int count = 0;
        for (int x = left; x < Math.min(image.getWidth(), left + size); x++)
            for (int y = top; y < Math.min(image.getHeight(), top + size); y++)
                if (image.getRGB(x, y) == color)
                    count++;
        return count;
    }
}
