package app.graph;

import java.awt.geom.Line2D;

/**
 * Is handed lines one at a time.
 */
interface LineVisitor {
	void visit(Line2D line);
}
