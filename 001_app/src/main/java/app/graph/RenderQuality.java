/*
 * Keeps a quality level for each Graphics2D, stored as a custom rendering hint. increaseQuality
 * and decreaseQuality step it by one, starting from 0 when no hint is set. Antialiasing of shapes
 * and text follows whether the new level is positive. Static scratch arrays, a scratch point and a
 * scratch transform are shared by all callers, and a thread-local render state is handed out.
 */
package app.graph;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public final class RenderQuality {

    public static float[] scratchFloat2 = new float[2];

    public static float[] scratchFloat6 = new float[6];

    public static double[] scratchDouble2 = new double[2];

    public static Point2D scratchPoint = new Point2D.Double();

    public static AffineTransform scratchTransform = new AffineTransform();

    public static final double EPSILON = 1e-6;

    private static final RenderingHints.Key QUALITY_KEY = new QualityHintKey();

    private static final int HINT_OFFSET = 8;

    /**
     * Levels -8 through 7 are cached: index i holds level i - 8, so level 0 sits at index 8.
     */
    private static final QualityHint[] QUALITY_LEVELS = new QualityHint[16];

    static {
        for (int i = 0; i < QUALITY_LEVELS.length; ++i) {
            QUALITY_LEVELS[i] = new QualityHint(i - HINT_OFFSET);
        }
    }

    private RenderQuality() {
    }

    public static void increaseQuality(final Graphics2D g2) {
        QualityHint hint = (QualityHint) g2.getRenderingHint(QUALITY_KEY);
        if (hint == null) {
            // With no hint yet the level counts as 0, so the first increase gives 1 and turns
            // antialiasing on.
            hint = QUALITY_LEVELS[HINT_OFFSET + 1];
            g2.setRenderingHint(QUALITY_KEY, hint);
        } else {
            final int index = hint.level + HINT_OFFSET + 1;
            // Outside the cache a new hint is made. For example, level 7 would need index 16,
            // which is past the array, so a fresh level 8 hint is created.
            if (-1 < index && index < QUALITY_LEVELS.length) {
                hint = QUALITY_LEVELS[index];
            } else {
                hint = new QualityHint(hint.level + 1);
            }
            g2.setRenderingHint(QUALITY_KEY, hint);
        }
        // antialiasing is on for positive quality levels
        if (hint.level > 0) {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
    }

    public static void decreaseQuality(final Graphics2D g2) {
        QualityHint hint = (QualityHint) g2.getRenderingHint(QUALITY_KEY);
        if (hint == null) {
            // With no hint the first decrease gives -1 and turns antialiasing off.
            hint = QUALITY_LEVELS[HINT_OFFSET - 1];
            g2.setRenderingHint(QUALITY_KEY, hint);
        } else {
            final int index = hint.level + HINT_OFFSET - 1;
            if (-1 < index && index < QUALITY_LEVELS.length) {
                hint = QUALITY_LEVELS[index];
            } else {
                // Below level -8 the index would be negative, so each further step builds a new
                // hint.
                hint = new QualityHint(hint.level - 1);
            }
            g2.setRenderingHint(QUALITY_KEY, hint);
        }
        // antialiasing is off once the quality level is no longer positive
        if (hint.level <= 0) {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }
    }

    public static ThreadLocal getThreadLocal() {
        return RenderContext.STATE;
    }
}
