package app.layout.grouping;

import app.layout.EdgeStatus;
import app.reflect.Edge;
import graph.base.Node;

/**
 * Makes the edges that stand in for a part of an edge while the layout runs, and sets the
 * statuses of edge ends.
 */
interface EdgeRouteListener {

   /**
    * Creates an edge from source to target that stands for a part of the original edge.
    * atOriginalSource tells whether source is the original's own source end, atOriginalTarget
    * whether target is its own target end; the other ends are nodes that the layout added.
    */
   Edge createRoute(Node source, Node target, Edge original, boolean atOriginalSource, boolean atOriginalTarget);

   /**
    * Gives the end of the edge at its source (atSource true) or at its target the status
    */
   void applyStatus(Edge edge, boolean atSource, EdgeStatus status);

   /**
    * Creates a node that the layout adds to the layer for the key; a listener that makes only
    * routes does not support it
    */
   default Node createNode(ListEntry layer, Object key) {
      throw new UnsupportedOperationException();
   }

   /**
    * A route between two nodes that the layout added, as createRoute makes it
    */
   default Edge createEdge(Node source, Node target, Edge original) {
      return createRoute(source, target, original, false, false);
   }

   /**
    * The same as createRoute
    */
   default Edge createLinkEdge(Node source, Node target, Edge original, boolean atOriginalSource, boolean atOriginalTarget) {
      return createRoute(source, target, original, atOriginalSource, atOriginalTarget);
   }

   /**
    * Give the edge's data the value that its getX, getY or getLevel answers; a listener that
    * makes only routes does not support them
    */
   default void setX(Edge edge, double x) {
      throw new UnsupportedOperationException();
   }

   default void setY(Edge edge, double y) {
      throw new UnsupportedOperationException();
   }

   default void setLevel(Edge edge, int level) {
      throw new UnsupportedOperationException();
   }

   /**
    * A route from source to target in the original's direction, as createRoute makes it
    */
   default void addForwardEdge(Node source, Node target, Edge original, boolean atOriginalSource, boolean atOriginalTarget) {
      createRoute(source, target, original, atOriginalSource, atOriginalTarget);
   }

   /**
    * A route from source to target against the original's direction; the flags tell whether its
    * source and its target are ends of the original
    */
   default void addBackwardEdge(Node source, Node target, Edge original, boolean sourceIsOriginalEnd, boolean targetIsOriginalEnd) {
      createRoute(source, target, original, sourceIsOriginalEnd, targetIsOriginalEnd);
   }

   default void changePort(Edge edge, boolean atSource, EdgeStatus status) {
      applyStatus(edge, atSource, status);
   }

   /**
    * The same as applyStatus
    */
   default void setStatus(Edge edge, boolean atSource, EdgeStatus status) {
      applyStatus(edge, atSource, status);
   }

   /**
    * Takes the statuses off both ends of the edge
    */
   default void clearStatus(Edge edge) {
      applyStatus(edge, true, null);
      applyStatus(edge, false, null);
   }

   /**
    * Tells of an edge that a router took out of the graph to route it on its own; a listener that
    * keeps no list of such edges lets it pass
    */
   default void register(Edge edge) {
   }

}
