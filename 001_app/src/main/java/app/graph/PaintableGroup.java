/*
 * Paints a group of components held by the inherited CommandHandler, which starts with a Node and
 * a NodeRef. Painting walks the cursor and paints each element's edge target. The group also
 * reports its bounds and looks up the vertex at a point.
 */
package app.graph;

import app.reflect.Cursor2;
import app.reflect.Vertex;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * Composition of paint components.
 */
final class PaintableGroup
    extends CommandHandler
    implements Paintable {

    PaintableGroup() {
			add(new Node());
			add(new NodeRef());
    }

    public void paint(Graphics2D g2d) {
			// Node.flag is read once before the loop, and when it is true only the first element
			// is painted.
			boolean z=Node.flag;
			Cursor2 iter = cursor();
			while (iter.hasNext()) {
					edgeTargetOf(iter.current()).paint(g2d);
					iter.advance();
					if(z)break;
			}
    }

		public void paintSloppy2(Graphics2D g2d) {		
			boolean z=Node.flag;
				
			Cursor2 iter = cursor();
			while (iter.hasNext()) {
					// Walks the cursor the same way as paint, but calls paintSloppy on each edge
					// target.
					edgeTargetOf(iter.current()).paintSloppy(g2d);
					iter.advance();
						if(z)break;
			}
    }

    public Rectangle getBounds( ) {
        return boundingBox( );
    }

    Vertex nodeAt(Point2D coords) {
        return findNodeAt(coords.getX(), coords.getY());
    }
}
