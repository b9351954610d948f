package app.chart;

import app.geom.Location;
import app.geom.PointPath;
import app.reflect.AttributeSource;
import app.reflect.Edge;
import app.reflect.ValueReader;
import graph.base.Node;

/**
 * The layout graph as the chart's placement steps see it: the box of a node is read and changed
 * through {@link #boxOf}, the path of an edge read through {@link #pathOf}, and the data of the
 * graph found by key through {@link #reader}.
 */
public class DvsContext extends app.layout.DvsContext implements AttributeSource {

   /**
    * The box of the node; changing it moves or resizes the node in this graph.
    */
   public NodeBox boxOf(Node n) {
      return getNodeLayout(n);
   }

   public NodeBox layoutOf(Node n) {
      return boxOf(n);
   }

   /**
    * The absolute points of the edge's path, from its source end through its bends to its target
    * end.
    */
   public PointPath pathOf(Edge e) {
      return getPath(e);
   }

   public double getX(Node n) {
      return boxOf(n).getX();
   }

   public double getY(Node n) {
      return boxOf(n).getY();
   }

   public double getWidth(Node n) {
      return boxOf(n).getWidth();
   }

   public double getHeight(Node n) {
      return boxOf(n).getHeight();
   }

   public double centerX(Node n) {
      return getCenter(n).x;
   }

   public double centerY(Node n) {
      return getCenter(n).y;
   }

   public ValueReader valueMap(Object key) {
      return reader(key);
   }

   public PointPath rectOf(Edge e) {
      return pathOf(e);
   }

   /**
    * The center of the node's box
    */
   public Location location(Node n) {
      return getCenter(n);
   }

   /**
    * The points of {@link #pathOf} as a list.
    */
   public app.graph.PointList pointsOf(Edge e) {
      return new app.graph.PointList(java.util.Arrays.asList(pathOf(e).getPoints()));
   }

}
