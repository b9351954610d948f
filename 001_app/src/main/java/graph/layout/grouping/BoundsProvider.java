package graph.layout.grouping;

import app.reflect.RecordList;
import graph.base.Node;
import graph.layout.DvsContext;

import java.awt.geom.Rectangle2D;

/**
 * Gives the bounds of a group node from the nodes in the list.
 */
public interface BoundsProvider {

   Rectangle2D getBounds(DvsContext context, Node group, RecordList nodes);

}
