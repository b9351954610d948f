package app.layout.grouping;

import app.reflect.ListCell;

/**
 * The layout data of one node of a layering.
 */
public interface NodeData extends ItemData {

   /**
    * The position of the node within its layer, by which nodes are sorted.
    */
   int getSortKey();

   /**
    * The kind of the node: a node of the graph or one of the kinds of dummies.
    */
   byte getKind();

   /**
    * The same as getSortKey.
    */
   default int getCoordinate() {
      return getSortKey();
   }

   /**
    * The same as getSortKey.
    */
   default int getOrder() {
      return getSortKey();
   }

   /**
    * The same as getKind.
    */
   default byte getType() {
      return getKind();
   }

   /**
    * The id of the group that the node is placed in; node data that keeps none puts every node in
    * group 0
    */
   default int getGroupId() {
      return 0;
   }

   /**
    * The layer that holds the node, or null while it is in none
    */
   default LayerPartition getPartition() {
      return null;
   }

   /**
    * The edge that the node stands for, or null
    */
   default app.reflect.Edge owner() {
      return null;
   }

   /**
    * The first cell of the node's edge list
    */
   default ListCell getEdgeHeads() {
      return getEdges();
   }

   /**
    * The number of the node's edges
    */
   default int size() {
      int size = 0;
      for (ListCell cell = getEdges(); cell != null; cell = cell.next()) {
         size++;
      }
      return size;
   }

   /**
    * The first cell of the edges collected for the node, or null when it holds none; the cells
    * lead on by next().
    */
   ListCell getEdges();

   /**
    * The gap that the node keeps to its neighbours in its layer, or null when it has none of its
    * own; no node data of this source gives one, so the layer's default gap applies.
    */
   default NodeSpacing getSpacing() {
      return null;
   }

   /**
    * The index of the layer that holds the node
    */
   default int index() {
      return getPartition().getIndex();
   }

   /**
    * The same as index
    */
   default int getLayer() {
      return index();
   }

   /**
    * The same as getType.
    */
   default byte type() {
      return getType();
   }

   /**
    * The same as size
    */
   default int edgeCount() {
      return size();
   }

   /**
    * The same as getEdges
    */
   default ListCell edgeHead() {
      return getEdges();
   }

   /**
    * The same as getPartition: the nodes of one layer give the same, so an edge whose ends give the
    * same runs within a layer
    */
   default LayerPartition isCentered() {
      return getPartition();
   }

   /**
    * The same as getKind
    */
   default byte portKind() {
      return getKind();
   }

   /**
    * The same as getSortKey: the node's position in its layer
    */
   default int order() {
      return getSortKey();
   }

   /**
    * The swimlane that the node is placed in, or null; node data that keeps none puts no node in
    * a lane
    */
   default Lane lane() {
      return null;
   }
}
