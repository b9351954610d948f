package graph.geom;

import app.reflect.Point;
import graphlib.geom.RectHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Sweeps over rectangles to find the pairs that intersect.
 */
public final class Iterations {

    private Iterations() {
    }

    /**
     * Hands every pair of objects of the list whose rectangles intersect (see
     * {@link RectBounds#intersects}) to the visitor, once per pair. The list holds
     * {@link RectHolder}s; a line sweeps over them from left to right, so the first object of a
     * pair is the one whose rectangle starts further left (or, at an equal start, the one that
     * comes first in the list).
     */
    public static void applyTo(Point list, PairVisitor visitor) {
        Object[] items = list.toArray(new Object[list.size()]);
        final app.geom.RectBounds[] rects = new app.geom.RectBounds[items.length];
        Integer[] order = new Integer[items.length];
        for (int i = 0; i < items.length; i++) {
            rects[i] = ((RectHolder) items[i]).get();
            order[i] = i;
        }
        // Stable, so rectangles that start at the same x keep the order of the list.
        Arrays.sort(order, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                return Double.compare(rects[a].getX(), rects[b].getX());
            }
        });

        // The rectangles that the sweep line still crosses.
        ArrayList<Integer> active = new ArrayList<Integer>();
        for (int k = 0; k < order.length; k++) {
            int current = order[k];
            app.geom.RectBounds r = rects[current];
            for (Iterator<Integer> it = active.iterator(); it.hasNext(); ) {
                int other = it.next();
                app.geom.RectBounds o = rects[other];
                if (o.getX() + o.getWidth() <= r.getX()) {
                    // Ends left of the sweep line; no later rectangle can meet it.
                    it.remove();
                } else if (RectBounds.intersects(o, r)) {
                    visitor.visitPair(items[other], items[current]);
                }
            }
            active.add(current);
        }
    }
}
