package app.graph;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * The strokes that view decorations are drawn with.
 */
final class Strokes {
	/** the stroke of handles */
	static final Stroke HANDLE = new BasicStroke(1);

	private Strokes() {
	}
}
