package app.graph;

import app.reflect.ListCursor2;
import app.reflect.Point;
import app.reflect.Record;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * What a point of a graph hits: the candidates (node records and edge figures, topmost first)
 * whose figure the point lies in or, for an edge, near. With firstOnly set it keeps only the
 * topmost hit.
 */
public class HandleHint {

	private static final EdgeHitTest EDGE_TEST = new HitTester();

	private final List hits = new ArrayList();

	public HandleHint(CommandHandler graph, Iterator candidates, double x, double y, boolean firstOnly) {
		while (candidates.hasNext()) {
			Object c = candidates.next();
			boolean hit;
			if (c instanceof Record) {
				hit = graph.getNode((Record) c).contains(x, y);
			} else {
				NodeRef ref = (NodeRef) c;
				hit = EDGE_TEST.isHit(ref, ref.getBends(), ref.getPath(), x, y);
			}
			if (hit) {
				hits.add(c);
				if (firstOnly) {
					break;
				}
			}
		}
	}

	/**
	 * Whether the point hits anything.
	 */
	public boolean isValid() {
		return !hits.isEmpty();
	}

	/**
	 * The hits, topmost first.
	 */
	public ListCursor2 items() {
		return new Point(hits.iterator()).cursor();
	}
}
