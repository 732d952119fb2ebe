package ma.shaur.gsscs;

import gsscs.example.GSSCSExample;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import ma.shaur.gsscs.client.ui.CastScreen;
import ma.shaur.gsscs.spells.symbols.Recognizer;

/**
 * The one started game that the tests share, driven through the example as a player drives it.
 */
public final class Game {
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    /**
     * The print stream flushes on each line, so a run sees all output up to that point.
     */
    public static final GSSCSExample GAME = new GSSCSExample(new PrintStream(OUTPUT, true, StandardCharsets.UTF_8), List.of());

    /**
     * Runs the action lines and returns what the game printed meanwhile.
     */
    public static String run(String... lines) {
        int start = OUTPUT.size();
        for (String line : lines)
            GAME.run(line);
        return OUTPUT.toString(StandardCharsets.UTF_8).substring(start);
    }

    /**
     * A left drag along the shipped gesture of a symbol, centred on (x, y) and size wide, in
     * mouse steps of about 3 pixels.
     */
    public static String draw(String symbol, double x, double y, double size) {
        Recognizer.Point[] points = GSSCS.getIdentifier().symbols().get(symbol).getGesture().getPoints();
        StringBuilder line = new StringBuilder("draw");
        // Points are taken in pairs, each pair one straight segment; a segment 30 px long is sent
        // as 10 moves.
        for (int i = 0; i < points.length; i += 2) {
            double x0 = x + points[i].getX() * size, y0 = y + points[i].getY() * size;
            double x1 = x + points[i + 1].getX() * size, y1 = y + points[i + 1].getY() * size;
            int steps = Math.max(1, (int) (Math.hypot(x1 - x0, y1 - y0) / 3));
            // Segments after the first skip step 0, so their starting point isn't sent twice.
            for (int step = i == 0 ? 0 : 1; step <= steps; step++)
                line.append(String.format(" %.1f %.1f", x0 + (x1 - x0) * step / steps, y0 + (y1 - y0) * step / steps));
        }
        return line.toString();
    }

    /**
     * Presses the cast key until the cast screen opens (after its reopen cooldown), then draws
     * the symbols in cells of a 6x4 grid, and returns what the game printed.
     */
    public static String cast(String... symbols) {
        StringBuilder printed = new StringBuilder(run("release", "tick"));
        // Gives up after 30 presses if the screen never opens.
        for (int i = 0; i < 30 && !(GAME.minecraft.screen instanceof CastScreen); i++)
            printed.append(run("press", "tick"));
        for (int i = 0; i < symbols.length; i++)
            printed.append(run(draw(symbols[i], 52 + 63 * (i % 6), 39 + 54 * (i / 6), 36)));
        return printed.toString();
    }
}
