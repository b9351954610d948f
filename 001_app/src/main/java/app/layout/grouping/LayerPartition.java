package app.layout.grouping;

import app.layout.region.LayerOwner;
import app.reflect.Edge;
import app.reflect.Point;
import app.reflect.RecordList;
import graph.base.Node;

/**
 * One layer of a layering, with its nodes in their order and the edges that run within it.
 */
public interface LayerPartition extends LayerGroup {

   /**
    * Adds the node at the end of this layer.
    */
   void attach(Node node);

   /**
    * Takes the node out of this layer; the nodes after it move up one position.
    */
   void detach(Node node);

   /**
    * The nodes of this layer, in their order.
    */
   RecordList getChildren();

   /**
    * The nodes of this layer, in their order.
    */
   default RecordList getNodes() {
      return getChildren();
   }

   /**
    * Gives the nodes of this layer the order of the list, which must hold the same nodes.
    */
   void reorder(Point nodes);

   /**
    * The same as reorder
    */
   default void setNodes(Point nodes) {
      reorder(nodes);
   }

   /**
    * The position of this layer in its layering, counted from 0 at the top.
    */
   int getIndex();

   /**
    * The type this layer was made with.
    */
   byte getKind();

   /**
    * Takes this layer out of its layering.
    */
   void commit();

   LayerOwner getOwner();

   void setOwner(LayerOwner owner);

   /**
    * The edges that run within this layer.
    */
   Point getEdges();

   void addEdge(Edge edge);

   /**
    * Orders layers by their index.
    */
   default int compareTo(LayerPartition other) {
      return Integer.compare(getIndex(), other.getIndex());
   }


   /**
    * The lanes that cross the layer, or null when it has none
    */
   default app.layout.lanes.Grid getGrid() {
      return null;
   }
}
