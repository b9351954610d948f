package app.layout;

import app.geom.Location;
import app.geom.PointPath;
import app.geom.Size;
import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import app.reflect.Record;
import app.reflect.ValueReader;
import graph.base.Node;
import graph.util.DoubleMapFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The graph that a layout works on: each node has a box, each edge a path from a point at its
 * source through its bends to a point at its target, and data providers are kept by key.
 * <p>
 * A node gets an empty box at the origin when it is made. The end points of an edge are kept
 * relative to the centers of its end nodes, so they move with the nodes; the bends are absolute.
 * </p>
 */
public class DvsContext extends graph.base.Graph implements app.reflect.PropertyHolder {

   //The box of each node
   private final Map boxes =new HashMap();

   //The path of each edge
   private final Map paths =new HashMap();

   private final java.util.Set marked =new java.util.HashSet();

   //The label boxes of each node that has labels
   private final Map nodeLabels =new HashMap();


   /**
    * The box of the node; changing it through this context moves or resizes the node.
    */
   public NodeLayout getNodeLayout(Node n) {
      NodeLayout box =(NodeLayout)boxes.get(n);
      if ( box ==null ) {
         box =new NodeLayout();
         boxes.put(n, box);
      }
      return box;
   }

   /**
    * The same as getNodeLayout
    */
   public NodeBox getNodeBox(Node n) {
      return getNodeLayout(n);
   }

   /**
    * The same as getNodeX
    */
   public double getX(Node n) {
      return getNodeX(n);
   }

   /**
    * The top side of the node's box
    */
   public double getY(Node n) {
      return getNodeLayout(n).y;
   }

   /**
    * The same as getNodeWidth
    */
   public double getWidth(Node n) {
      return getNodeWidth(n);
   }

   /**
    * The same as heightOf
    */
   public double getHeight(Node n) {
      return heightOf(n);
   }

   /**
    * The upper left corner of the node's box
    */
   public Location getLocation(Node n) {
      NodeLayout box =getNodeLayout(n);
      return new Location(box.x, box.y);
   }

   public Location getPosition(Node n) {
      return getLocation(n);
   }

   public void setLocation(Node n, double x, double y) {
      NodeLayout box =getNodeLayout(n);
      box.x =x;
      box.y =y;
   }

   public void setLocation(Node n, Location l) {
      setLocation(n, l.x(), l.y());
   }

   public Size getSize(Node n) {
      NodeLayout box =getNodeLayout(n);
      return new Size(box.width, box.height);
   }

   /**
    * Gives the node's box a new width and height; its upper left corner stays
    */
   public void setSize(Node n, double width, double height) {
      NodeLayout box =getNodeLayout(n);
      box.width =width;
      box.height =height;
   }

   public Location getCenter(Node n) {
      NodeLayout box =getNodeLayout(n);
      return new Location(box.x +box.width /2, box.y +box.height /2);
   }

   /**
    * The absolute points of the edge's path: the source end, the bends and the target end
    */
   public PointPath getPath(Edge e) {
      SegmentList path =segmentsOf(e);
      Location[] points =new Location[path.bends.size() +2];
      Location s =getCenter(e.tail());
      points[0] =s.translate(path.source.x(), path.source.y());
      for ( int i =0 ; i <path.bends.size() ; i++ )
         points[i +1] =(Location)path.bends.get(i);
      Location t =getCenter(e.head());
      points[points.length -1] =t.translate(path.target.x(), path.target.y());
      return new PointPath(points);
   }

   /**
    * Sets the edge's path from absolute points: the first is its source end, the last its target
    * end, and the ones between are its bends.
    */
   public void setPath(Edge e, PointPath p) {
      Location[] points =p.getPoints();
      if ( points.length <2 )
         throw new IllegalArgumentException("A path needs its two end points: " +points.length);
      SegmentList path =segmentsOf(e);
      Location s =getCenter(e.tail());
      path.source =new Location(points[0].x() -s.x(), points[0].y() -s.y());
      Location t =getCenter(e.head());
      Location last =points[points.length -1];
      path.target =new Location(last.x() -t.x(), last.y() -t.y());
      path.bends.clear();
      for ( int i =1 ; i <points.length -1 ; i++ )
         path.bends.add(points[i]);
   }

   /**
    * The edge's bends, which stay the edge's own
    */
   public PolyPath pathOf(Edge e) {
      return segmentsOf(e);
   }

   private SegmentList segmentsOf(Edge e) {
      SegmentList path =(SegmentList)paths.get(e);
      if ( path ==null ) {
         path =new SegmentList();
         paths.put(e, path);
      }
      return path;
   }

   /**
    * The label boxes of the node, an empty array when it has no labels
    */
   public NodeLabelLayout[] getNodeLabelLayouts(Node n) {
      NodeLabelLayout[] labels =(NodeLabelLayout[])nodeLabels.get(n);
      return labels ==null ? new NodeLabelLayout[0] : labels;
   }

   public void setNodeLabelLayouts(Node n, NodeLabelLayout[] labels) {
      if ( labels ==null )
         nodeLabels.remove(n);
      else
         nodeLabels.put(n, labels);
   }

   /**
    * A map of values for the nodes, held until it is disposed of
    */
   public NodeDoubleMap createNodeMap() {
      return DoubleMapFactory.createNodeMap();
   }

   /**
    * Gives up a map made by createNodeMap; a map holds nothing that needs releasing
    */
   public void disposeNodeMap(NodeDoubleMap map) {
   }

   /**
    * Takes the node and its edges out of the graph for good, as removeNode does
    */
   public void hideNode(Node n) {
      removeNode(n);
   }

   /**
    * Removes the node and its edges with their boxes, labels and paths
    */
   public void removeNode(Node n) {
      super.removeNode(n);
      boxes.remove(n);
      nodeLabels.remove(n);
   }

   /**
    * Removes the edge; it keeps its path, which an edge put back by addEdge or reinsertEdge has
    * again (clearEdge gives it a plain one)
    */
   public void removeEdge(Edge e) {
      super.removeEdge(e);
   }

   /**
    * Creates an edge from v to w placed among the out edges of v next to e1 and among the in edges
    * of w next to e2, as createEdge does with the same arguments
    */
   public Edge placeDummy(Node v, Edge e1, Node w, Edge e2, int d1, int d2) {
      return createEdge(v, e1, w, e2, d1, d2);
   }

   public int getEdgeCount() {
      return edgeCount();
   }

   public int getNodeCount() {
      return nodeCount();
   }

   /**
    * Creates a node with an empty box at the origin, as createNode does
    */
   public Record newNode() {
      return createNode();
   }

   /**
    * The absolute point at which the edge's path leaves its source
    */
   public app.geometry.Location startLocation(Edge e) {
      Location s =getCenter(e.tail());
      Location offset =segmentsOf(e).source;
      return new app.geometry.Location(s.x() +offset.x(), s.y() +offset.y());
   }

   /**
    * The absolute point at which the edge's path reaches its target
    */
   public app.geometry.Location endLocation(Edge e) {
      Location t =getCenter(e.head());
      Location offset =segmentsOf(e).target;
      return new app.geometry.Location(t.x() +offset.x(), t.y() +offset.y());
   }

   /**
    * Moves the point at which the edge's path leaves its source to the absolute location; the
    * bends stay
    */
   public void setStart(Edge e, Location l) {
      Location s =getCenter(e.tail());
      segmentsOf(e).source =new Location(l.x() -s.x(), l.y() -s.y());
   }

   /**
    * Moves the point at which the edge's path reaches its target to the absolute location; the
    * bends stay
    */
   public void setEnd(Edge e, Location l) {
      Location t =getCenter(e.head());
      segmentsOf(e).target =new Location(l.x() -t.x(), l.y() -t.y());
   }

   /**
    * Puts the edge back into the graph if it was taken out, and gives it a plain path: no bends,
    * from the center of its source to the center of its target
    */
   public void clearEdge(Edge e) {
      boolean inGraph =false;
      for ( Edge f =e.tail().firstOut() ; f !=null && !inGraph ; f =f.nextOut() )
         inGraph =f ==e;
      if ( !inGraph )
         reinsertEdge(e);
      paths.remove(e);
   }

   /**
    * Removes a node that the layout added, with its edges, box and labels
    */
   public void clearEdge(Node n) {
      removeNode(n);
   }

   public double getNodeCenterX(Node n) {
      return getCenter(n).x();
   }

   /**
    * The height of the node's box
    */
   public double heightOf(Node n) {
      return getNodeLayout(n).height;
   }

   /**
    * The length an array indexed by edge index needs
    */
   public int getEdgeArraySize() {
      return edgeCount();
   }

   /**
    * The point at which the edge's path reaches its target, relative to the target's center
    */
   public Location getTargetAnchor(Edge e) {
      return segmentsOf(e).target;
   }

   /**
    * Moves the point at which the edge's path reaches its target to the location relative to the
    * target's center
    */
   public void setTargetAnchor(Edge e, Location l) {
      segmentsOf(e).target =l;
   }

   /**
    * The point at which the edge's path leaves its source, relative to the source's center
    */
   public Location getSourceAnchor(Edge e) {
      return segmentsOf(e).source;
   }

   /**
    * Moves the point at which the edge's path leaves its source to the location relative to the
    * source's center
    */
   public void setSourceAnchor(Edge e, Location l) {
      segmentsOf(e).source =l;
   }

   /**
    * The same as getSourceAnchor
    */
   public Location getSourcePoint(Edge e) {
      return getSourceAnchor(e);
   }

   /**
    * The same as getTargetAnchor
    */
   public Location getTargetPoint(Edge e) {
      return getTargetAnchor(e);
   }

   /**
    * The same as setSourceAnchor
    */
   public void setSourcePoint(Edge e, Location l) {
      setSourceAnchor(e, l);
   }

   /**
    * The same as setTargetAnchor
    */
   public void setTargetPoint(Edge e, Location l) {
      setTargetAnchor(e, l);
   }

   /**
    * The same as getNodeCenterX
    */
   public double getCenterX(Node n) {
      return getNodeCenterX(n);
   }

   /**
    * The left side of the node's box
    */
   public double getNodeX(Node n) {
      return getNodeLayout(n).x;
   }

   /**
    * The width of the node's box
    */
   public double getNodeWidth(Node n) {
      return getNodeLayout(n).width;
   }

   /**
    * The same as startLocation
    */
   public Location getSourceJoint(Edge e) {
      return startLocation(e);
   }

   /**
    * The same as endLocation
    */
   public Location getTargetJoint(Edge e) {
      return endLocation(e);
   }

   /**
    * The same as setStart
    */
   public void setSourceJoint(Edge e, Location l) {
      setStart(e, l);
   }

   /**
    * The same as setEnd
    */
   public void setTargetJoint(Edge e, Location l) {
      setEnd(e, l);
   }

   /**
    * Takes the edge out of the graph for a while; unlike removeEdge it keeps the edge's path
    */
   public void hide(Edge e) {
      super.removeEdge(e);
   }

   /**
    * Puts an edge that hide took out back into the graph, after the others
    */
   public void unhide(Edge e) {
      reinsertEdge(e);
   }

   /**
    * The same as unhide
    */
   public void restoreEdge(Edge e) {
      unhide(e);
   }

   public boolean containsNode(Node n) {
      return contains(n);
   }

   public void hideEdge(Edge e) {
      hide(e);
   }

   public void unhideEdge(Edge e) {
      unhide(e);
   }

   /**
    * The point at which the edge comes into its target, relative to the target's center
    */
   public Location getInPoint(Edge e) {
      return getTargetPoint(e);
   }

   /**
    * The point at which the edge leaves its source, relative to the source's center
    */
   public Location getOutPoint(Edge e) {
      return getSourcePoint(e);
   }

   public int edgeSlotCount() {
      return getEdgeArraySize();
   }

   /**
    * Moves the edge's target end to the node; its source stays
    */
   public void setTarget(Edge e, Node target) {
      reconnect(e, e.tail(), target);
   }

   /**
    * The node at which the edge reaches the next layer: its target
    */
   public Node getLayerNode(Edge e) {
      return e.head();
   }

   //The label boxes of each edge that has labels
   private final Map edgeLabels =new HashMap();

   /**
    * The path of the edge; changing it changes the edge's path in this context
    */
   public SegmentList getEdgeLayout(Edge e) {
      return segmentsOf(e);
   }

   public SegmentList getEdgePath(Edge e) {
      return getEdgeLayout(e);
   }

   /**
    * The label boxes of the edge, an empty array when it has no labels
    */
   public EdgeLabelLayout[] getEdgeLabelLayouts(Edge e) {
      EdgeLabelLayout[] labels =(EdgeLabelLayout[])edgeLabels.get(e);
      return labels ==null ? new EdgeLabelLayout[0] : labels;
   }

   public void setEdgeLabelLayouts(Edge e, EdgeLabelLayout[] labels) {
      if ( labels ==null )
         edgeLabels.remove(e);
      else
         edgeLabels.put(e, labels);
   }

   /**
    * The same as startLocation
    */
   public Location getSourceLocation(Edge e) {
      return startLocation(e);
   }

   /**
    * The same as endLocation
    */
   public Location getTargetLocation(Edge e) {
      return endLocation(e);
   }

   /**
    * The same as setStart
    */
   public void setLocationAtSource(Edge e, Location l) {
      setStart(e, l);
   }

   /**
    * The same as setEnd
    */
   public void setLocationAtTarget(Edge e, Location l) {
      setEnd(e, l);
   }

   /**
    * The same as rankOf
    */
   public int getRank(Node n) {
      return rankOf(n);
   }

   /**
    * The rank of the node: the layer id given to it under GivenLayersLayerer.layerIdKey
    */
   public int rankOf(Node n) {
      return getDataProvider(app.layout.hierarchy.GivenLayersLayerer.layerIdKey).getInt(n);
   }

   /**
    * The edges, in their order
    */
   public Edge[] getEdges() {
      Edge[] result =new Edge[edgeCount()];
      int i =0;
      for ( app.reflect.Cursor2 c =arcCursor() ; c.hasMore() ; c.step() )
         result[i++] =c.current();
      return result;
   }

   /**
    * A cursor over the nodes
    */
   public app.reflect.ListCursor recordCursor() {
      return nodes();
   }

   /**
    * Takes the edge out of the graph, keeping its path, and marks it
    */
   public void remove(Edge e) {
      hide(e);
      markEdge(e);
   }

   public void remove(Node n) {
      removeNode(n);
   }

   public void markEdge(Edge e) {
      marked.add(e);
   }

   public boolean isMarked(Edge e) {
      return marked.contains(e);
   }

   /**
    * Lets the edge run from the source to the target
    */
   public void insertThrough(Edge e, Record source, Record target) {
      reconnect(e, source, target);
   }

   /**
    * The edge's bends
    */
   public java.util.List bendOffset(Edge e) {
      return segmentsOf(e).bends;
   }

   /**
    * Sets the path of an edge that remove took out from its absolute points, and puts it back
    */
   public void setPath(Edge e, app.reflect.Point path) {
      setPath(e, new PointPath((Location[])path.toArray(new Location[path.size()])));
      if ( !contains(e) )
         unhide(e);
   }

   /**
    * The same as contains
    */
   public boolean containsEdge(Edge e) {
      return contains(e);
   }

   /**
    * Puts an edge that was taken out back into the graph, as reinsertEdge does
    */
   public void addEdge(Edge e) {
      reinsertEdge(e);
   }

   /**
    * The same as startLocation
    */
   public app.geometry.Location sourceLocation(Edge e) {
      return startLocation(e);
   }

   /**
    * The same as endLocation
    */
   public app.geometry.Location targetLocation(Edge e) {
      return endLocation(e);
   }

   /**
    * The same as getEdgeLayout
    */
   public EdgeLayout getLayout(Edge e) {
      return getEdgeLayout(e);
   }

   /**
    * The same as getDataProvider
    */
   public ValueReader getReader(Object key) {
      return getDataProvider(key);
   }

}
