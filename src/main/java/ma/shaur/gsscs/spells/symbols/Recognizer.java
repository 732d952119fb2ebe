package ma.shaur.gsscs.spells.symbols;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Point-cloud gesture recognizer after $Q (Vatavu, Anthony, Wobbrock). A gesture is resampled to
 * a fixed number of points and compared as an unordered cloud, so stroke order and direction do
 * not matter.
 */
public class Recognizer {
    /** Number of points a gesture is resampled to for matching. */
    public static final int SAMPLES = 64;

    /**
     * Points with equal strokeID form one stroke; resampling never places a point between two
     * strokes.
     */
    public static class Point {
        private final float x;
        private final float y;
        private final int strokeID;

        public Point(float x, float y, int strokeID) {
            this.x = x;
            this.y = y;
            this.strokeID = strokeID;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public int getStrokeID() {
            return strokeID;
        }
    }

    public static class Gesture {
        private final Point[] points;
        // Resampled, normalized cloud for matching; null when the gesture has no extent
        private final Point[] cloud;

        public Gesture(Point[] points) {
            // The shown points keep their original count; only the matching cloud is resampled.
            this.points = normalize(points);
            Point[] resampled = resample(points, SAMPLES);
            // A null cloud makes every match with this gesture infinite.
            this.cloud = resampled == null ? null : normalize(resampled);
        }

        /**
         * The given points scaled so the larger side of their bounding box is 1 and moved so their
         * centroid is the origin.
         */
        public Point[] getPoints() {
            return points.clone();
        }

        private static Point[] normalize(Point[] points) {
            double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY;
            double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
            double sumX = 0, sumY = 0;
            for (Point p : points) {
                minX = Math.min(minX, p.x);
                minY = Math.min(minY, p.y);
                maxX = Math.max(maxX, p.x);
                maxY = Math.max(maxY, p.y);
                sumX += p.x;
                sumY += p.y;
            }
            double size = Math.max(maxX - minX, maxY - minY);
            // A box 20 wide and 10 tall gives a scale of 1/20. A lone point has size 0, no points
            // give a negative infinite size, and non-finite coordinates give an infinite or NaN
            // size; all of these keep a scale of 1.
            double scale = size > 0 && size < Double.POSITIVE_INFINITY ? 1 / size : 1;
            // The origin is the mean of the points, not the box centre, so densely drawn parts
            // pull it toward them.
            double centerX = sumX / points.length, centerY = sumY / points.length;
            Point[] result = new Point[points.length];
            for (int i = 0; i < points.length; i++) {
                Point p = points[i];
                result[i] = new Point((float) ((p.x - centerX) * scale), (float) ((p.y - centerY) * scale), p.strokeID);
            }
            return result;
        }

        /**
         * Places n points evenly along the strokes, never between points of different strokes.
         * Returns null if there is no stroke of any length or a coordinate is not finite.
         */
        private static Point[] resample(Point[] points, int n) {
            double length = 0;
            for (int i = 0; i < points.length; i++) {
                if (!Float.isFinite(points[i].x) || !Float.isFinite(points[i].y)) return null;
                if (i > 0 && points[i].strokeID == points[i - 1].strokeID) length += distance(points[i - 1], points[i]);
            }
            // Written as !(length > 0) so that NaN is rejected as well as zero.
            if (!(length > 0)) return null;

            // There are n - 1 gaps, so the first sample lands on the path's start and the last on
            // its end; a path 63 long with n = 64 gives an interval of 1.
            double interval = length / (n - 1);
            double walked = 0;
            Point[] result = new Point[n];
            Point last = null;
            int count = 0;
            for (int i = 1; i < points.length && count < n; i++) {
                Point a = points[i - 1], b = points[i];
                double d = distance(a, b);
                // Skips joins between strokes, and repeated points, which would divide by zero
                // when t is computed.
                if (a.strokeID != b.strokeID || d == 0) continue;
                // count * interval is the target distance along the whole path; walked is the
                // distance covered before this segment.
                while (count < n && count * interval <= walked + d) {
                    double t = (count * interval - walked) / d;
                    result[count++] = new Point((float) (a.x + t * ((double) b.x - a.x)), (float) (a.y + t * ((double) b.y - a.y)), a.strokeID);
                }
                walked += d;
                last = b;
            }
            // Rounding may leave the final sample unplaced; it belongs at the end of the path
            while (count < n) {
                // last is set here because a positive length means at least one segment was
                // walked.
                result[count++] = new Point(last.x, last.y, last.strokeID);
            }
            return result;
        }

        private static double distance(Point a, Point b) {
            return Math.hypot((double) b.x - a.x, (double) b.y - a.y);
        }
    }

    public static class QPointCloudRecognizer {
        /**
         * Distance from the candidate to each template by symbol name. A template that cannot beat
         * an earlier one is abandoned early and then only shows a value above the best.
         */
        static TreeMap<String, Float> classify(Gesture candidate, List<Map.Entry<String, AbstractSymbol>> templates) {
            TreeMap<String, Float> distances = new TreeMap<>();
            float best = Float.POSITIVE_INFINITY;
            for (Map.Entry<String, AbstractSymbol> entry : templates) {
                // Passing the best so far lets later templates stop early. A template listed again
                // under the same name overwrites the earlier distance.
                float distance = greedyCloudMatch(candidate, entry.getValue().getGesture(), best);
                distances.put(entry.getKey(), distance);
                best = Math.min(best, distance);
            }
            return distances;
        }

        /**
         * $Q cloud distance: greedy matching in both directions from every sqrt(n)-th start point,
         * keeping the lowest sum. Infinite if either gesture has no extent.
         */
        static float greedyCloudMatch(Gesture a, Gesture b, float minSoFar) {
            if (a == null || b == null || a.cloud == null || b.cloud == null) return Float.POSITIVE_INFINITY;
            // With 64 samples the step is 8: starts 0, 8, ... 56, each matched in both directions,
            // so 16 matchings.
            int step = (int) Math.sqrt(SAMPLES);
            float best = Float.POSITIVE_INFINITY;
            for (int start = 0; start < SAMPLES; start += step) {
                best = Math.min(best, cloudDistance(a.cloud, b.cloud, start, Math.min(minSoFar, best)));
                best = Math.min(best, cloudDistance(b.cloud, a.cloud, start, Math.min(minSoFar, best)));
            }
            return best;
        }

        /**
         * Matches each point of from, beginning at start, to the nearest still unmatched point of
         * to; earlier matches weigh more (n down to 1). Gives up once the sum exceeds minSoFar.
         */
        private static float cloudDistance(Point[] from, Point[] to, int start, float minSoFar) {
            int n = from.length;
            boolean[] matched = new boolean[n];
            float sum = 0;
            int i = start;
            for (int weight = n; weight > 0; weight--) {
                int index = -1;
                float min = Float.POSITIVE_INFINITY;
                for (int j = 0; j < n; j++) {
                    if (matched[j]) continue;
                    float dx = from[i].x - to[j].x, dy = from[i].y - to[j].y;
                    // Squared distance, with no square root.
                    float d = dx * dx + dy * dy;
                    if (d < min) {
                        min = d;
                        index = j;
                    }
                }
                matched[index] = true;
                sum += weight * min;
                // The partial sum already exceeds the bound, so a caller taking the minimum
                // ignores it.
                if (sum > minSoFar) return sum;
                // Wraps around, so every point of from is matched once whatever the start.
                i = (i + 1) % n;
            }
            return sum;
        }
    }
}
