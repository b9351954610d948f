package app.graph;

import java.awt.Graphics2D;

/**
 * Paints the content of a graph small, as a preview: in full, or only its figures' boxes and
 * straight edges.
 */
public class PreviewPainter {

	public void paintFull(Graphics2D g, CommandHandler graph) {
		GraphContext.paintGraph(graph, g);
	}

	public void paintSimple(Graphics2D g, CommandHandler graph) {
		for (app.reflect.Cursor2 c = graph.arcCursor(); c.hasMore(); c.step()) {
			graph.edgeTargetOf(c.current()).paintSloppy(g);
		}
		for (app.reflect.ListCursor c = graph.nodeCursor(); c.hasCurrent(); c.moveNext()) {
			graph.getNode(c.currentRecord()).paintSloppy(g);
		}
	}
}
