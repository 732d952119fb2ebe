/*
 * Tests the Identifier that a reload fills, either from the shipped gestures or from a data pack.
 * The tests cover its symbol names and their order, and replacement of the gestures by a pack's
 * symbols.json. They also cover recognition of every shipped symbol from noisy copies and
 * rejection of input that is no symbol. drawing() reads a stored gesture as pairs of points
 * forming segments and produces a scaled, shifted and jittered copy. That copy is broken into
 * two-point strokes, which both lookup methods receive.
 */
package ma.shaur.gsscs.spells.symbols;

import static ma.shaur.gsscs.Game.GAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import ma.shaur.gsscs.GSSCS;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecognitionTest {
    /**
     * The fixed seed makes the jitter and the scribble the same on every run, so a failure
     * repeats.
     */
    private final Random random = new Random(7);

    @Test
    void reloadReadsTheShippedGesturesAndADataPackFileReplacesThem(@TempDir Path pack) throws IOException {
        GAME.reload(List.of());
        Identifier identifier = GSSCS.getIdentifier();
        // Keys are compared in iteration order, so the storage must keep the shipped order, not
        // just the same names.
        assertEquals(List.of("self", "smallProj", "largeProj", "fast", "slow", "multiply", "fire", "water", "wind", "end"), List.copyOf(identifier.symbols().keySet()));
        identifier.symbols().values().forEach(symbol -> assertNotNull(symbol.getGesture()));

        Path file = pack.resolve("data/gsscs/spells/symbols.json");
        Files.createDirectories(file.getParent());
        // The eight numbers are read as four points: (0,0), (7,0), (7,0) and (7,3).
        Files.writeString(file, "{\"byName\": {\"self\": {\"points\": [0, 0, 7, 0, 7, 0, 7, 3]}}}");
        try {
            GAME.reload(List.of(pack));
            Recognizer.Point[] self = identifier.getStorage().symbol("self").getGesture().getPoints();
            assertEquals(4, self.length);
            // The raw rise of 3 is stored as 3/7, so the points are divided by 7, which here is
            // both the width and the larger side.
            assertEquals(3f / 7f, self[3].getY() - self[0].getY(), 1e-5);
            // The pack file replaces the whole set: "fast" is still a symbol but now has no
            // gesture.
            assertNull(identifier.getStorage().symbol("fast").getGesture());
        } finally {
            // Reloading without the pack inside finally leaves the shipped gestures for later
            // tests, even when an assertion above fails.
            GAME.reload(List.of());
        }
    }

    @Test
    void everyShippedSymbolIsIdentifiedFromAJitteredDrawingOfShortStrokes() {
        GAME.reload(List.of());
        Identifier identifier = GSSCS.getIdentifier();
        for (Map.Entry<String, AbstractSymbol> symbol : identifier.symbols().entrySet()) {
            for (int trial = 0; trial < 5; trial++) {
                Recognizer.Point[] drawing = drawing(symbol.getValue().getGesture().getPoints());
                // Forms and the other kinds go through separate lookups. Each lookup must return
                // the very stored symbol object, five times per symbol.
                AbstractSymbol found = symbol.getValue() instanceof FormSymbol ? identifier.identifyForm(drawing) : identifier.identifyAffectOrElement(drawing);
                assertSame(symbol.getValue(), found, symbol.getKey());
            }
        }
    }

    @Test
    void aScribbleALineAndAClickAreNoSymbol() {
        GAME.reload(List.of());
        Identifier identifier = GSSCS.getIdentifier();
        Recognizer.Point[] scribble = new Recognizer.Point[40];
        for (int i = 0; i < scribble.length; i++)
            scribble[i] = new Recognizer.Point(random.nextInt(100), random.nextInt(100), i / 2);
        Recognizer.Point[] line = {new Recognizer.Point(300, 60, 0), new Recognizer.Point(320, 80, 0)};
        // A click is a single stroke whose two points coincide, a line of zero length.
        Recognizer.Point[] click = {new Recognizer.Point(5, 5, 0), new Recognizer.Point(5, 5, 0)};

        // The empty array is checked too; both lookups must give null for every one of these
        // inputs.
        for (Recognizer.Point[] points : List.of(scribble, line, click, new Recognizer.Point[0])) {
            assertNull(identifier.identifyForm(points));
            assertNull(identifier.identifyAffectOrElement(points));
        }
    }

    /**
     * A player's copy of a gesture: moved, scaled, jittered, with integer pixels, cut into short
     * two-point strokes as the cast screen sends them.
     */
    private Recognizer.Point[] drawing(Recognizer.Point[] gesture) {
        // Gesture coordinates are multiplied by a size from 30 to 130 and shifted by 0 to 100 on
        // each axis.
        double size = 30 + random.nextDouble() * 100, left = random.nextDouble() * 100, top = random.nextDouble() * 100;
        List<Recognizer.Point> drawn = new ArrayList<>();
        float[] last = null;
        // Points are read in pairs, each a segment from gesture[i] to gesture[i+1], so the gesture
        // must have an even number of points.
        for (int i = 0; i < gesture.length; i += 2) {
            Recognizer.Point from = gesture[i], to = gesture[i + 1];
            // The segment gets about one step per 4 pixels of scaled length, and at least one. For
            // example, size 100 and a segment of length 0.5 give (int) (50 / 4) = 12 steps.
            int steps = Math.max(1, (int) (size * Math.hypot(to.getX() - from.getX(), to.getY() - from.getY()) / 4));
            for (int step = 0; step <= steps; step++) {
                // Each sample is interpolated along the segment, then given Gaussian noise with a
                // standard deviation of 2% of size, then truncated to whole pixels.
                float x = (int) (left + size * (from.getX() + (to.getX() - from.getX()) * step / steps) + random.nextGaussian() * size * 0.02);
                float y = (int) (top + size * (from.getY() + (to.getY() - from.getY()) * step / steps) + random.nextGaussian() * size * 0.02);
                // From the second sample on, each sample is joined to the previous one as a
                // separate stroke. Because last is not reset between segments, the end of one
                // segment is also joined to the start of the next.
                if (last != null) {
                    // drawn.size() / 2 gives both points of a pair the same value; with 4 points
                    // already drawn, both get 2.
                    drawn.add(new Recognizer.Point(last[0], last[1], drawn.size() / 2));
                    drawn.add(new Recognizer.Point(x, y, drawn.size() / 2));
                }
                last = new float[]{x, y};
            }
        }
        return drawn.toArray(Recognizer.Point[]::new);
    }
}
