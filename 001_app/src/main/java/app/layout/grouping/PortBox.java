package app.layout.grouping;

import app.geom.Location;
import app.reflect.Edge;

/**
 * The box that an edge end's port takes beside a node: its size, where along it the edge leaves
 * (inset from its start, outset to its end), the load it carries, and the place the side
 * placement gives it. A released box takes no room on the side any more.
 */
class PortBox {
   private final Edge edge;
   private final double width;
   private final double height;
   private final double inset;
   private final double outset;
   private final double load;
   private boolean hasSlot = true;
   private byte side;
   private double offset;
   private double x;
   private double y;
   private Location location;
   private int routeOrder;

   PortBox(Edge edge, double width, double height, double inset, double outset, double load) {
      this.edge = edge;
      this.width = width;
      this.height = height;
      this.inset = inset;
      this.outset = outset;
      this.load = load;
   }

   Edge getEdge() {
      return edge;
   }

   double getWidth() {
      return width;
   }

   double getHeight() {
      return height;
   }

   double getInset() {
      return inset;
   }

   double getOutset() {
      return outset;
   }

   double getLoad() {
      return load;
   }

   boolean hasSlot() {
      return hasSlot;
   }

   /**
    * Gives up the box's room on the side; the end is then placed as one without a port
    */
   void releaseSlot() {
      hasSlot = false;
   }

   /**
    * Forgets the place the side placement gave the box
    */
   void clearAssignment() {
      side = 0;
      offset = 0;
      x = 0;
      y = 0;
      location = null;
      routeOrder = 0;
   }

   /**
    * The side of the node, 0 north, 1 east, 2 south, 3 west
    */
   byte getSide() {
      return side;
   }

   void setSide(byte side) {
      this.side = side;
   }

   void setOffset(double offset) {
      this.offset = offset;
   }

   void setPosition(double x, double y) {
      this.x = x;
      this.y = y;
   }

   /**
    * The point where the edge leaves the node
    */
   Location getLocation() {
      return location;
   }

   void setLocation(Location location) {
      this.location = location;
   }

   void setRouteOrder(int routeOrder) {
      this.routeOrder = routeOrder;
   }
}
