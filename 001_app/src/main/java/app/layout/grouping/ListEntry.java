package app.layout.grouping;

import app.reflect.RecordList;
import graph.base.Node;

/**
 * One layer of a layering, with its nodes in their order.
 */
public interface ListEntry {

   /**
    * The type of a layer of plain nodes.
    */
   byte TYPE_NORMAL = 0;

   /**
    * Adds the node at the end of this layer.
    */
   void attach(Node node);

   /**
    * The nodes of this layer, in their order.
    */
   RecordList getNodes();
}
