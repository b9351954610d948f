/*
 * Classifies where locations, neighbor nodes and edge endpoints lie relative to one node's box and
 * picks a side from them. All methods are static and share no state; each reads geometry from the
 * DvsContext on every call. Single-location lookups return one side code, and 15 when no side
 * applies. Filtering helpers keep neighbors lying beyond a side and measure the gap between them
 * and the node. Voting helpers count endpoint positions and Constraint sides into four counters
 * and return the side with the highest count.
 */
package app.chart.sweep;

import app.chart.Constraint;
import app.chart.DvsContext;
import app.chart.NodeBounds;
import app.chart.NodeBox;
import app.geom.Location;
import app.reflect.AttributeSource;
import app.reflect.Cursor2;
import app.reflect.Edge;
import app.reflect.ListCursor;
import graph.base.Node;
import app.reflect.NodeList;
import app.reflect.Point;
import app.reflect.RecordList;
import app.reflect.ValueReader;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Iterator;

/**
 * Geometry-only helper: which side(s) of {@code node} does the
 * supplied location or neighbor set lie outside?
 * Sides are encoded as 1 (top), 2 (bottom), 4 (right) and 8 (left).
 */
class Sides {
   /**
    * Equals 1|2|4|8; returned when a location is inside a box or a side code is not recognised.
    */
   private static final byte ALL_SIDES = 15;
   
   public static byte outcode(DvsContext ctx, Node node, Location location) {
      double x1, x2, y1, y2;

      NodeBox box = ctx.layoutOf(node);
      x1 = box.getX();
      y1 = box.getY();
      x2 = x1 + box.getWidth();
      y2 = y1 + box.getHeight();
      // The x tests run first, so a location both left of and above the box gives 8, not 1. A
      // location on the border counts as inside.
      if (location.x < x1) return 8;
      if (location.x > x2) return 4;
      if (location.y < y1) return 1;
      if (location.y > y2) return 2;
      return ALL_SIDES;
   }

   public static byte outcodeAgainst(DvsContext ctx,Node neighbor,  Location location, Node node) {
      double x1, y1, x2, y2;

      NodeBox box = ctx.layoutOf(node);
      x1 = box.getX();
      y1 = box.getY();
      x2 = x1 + box.getWidth();
      y2 = y1 + box.getHeight();
      // The switch goes by where the location lies relative to neighbor, and the tests then place
      // node's box relative to the location. For top/bottom the horizontal tests are tried first;
      // for left/right the vertical ones are. Cases have no break, so when a case's tests all
      // miss, the next case's tests run. An outcode of 15 matches no case and gives 15.
      switch (outcode(ctx,neighbor,  location)) {
         case 1:
            if (x1 < location.x && x2 < location.x) return 8;
            if (x1 > location.x && x2 > location.x) return 4;
            if (y2 < location.y) return 1;
            if (y1 > location.y) return 2;
         case 2:
            if (x1 < location.x && x2 < location.x) return 8;
            if (x1 > location.x && x2 > location.x) return 4;
            if (y2 < location.y) return 1;
            if (y1 > location.y) return 2;
         case 8:
            if (y1 < location.y && y2 < location.y) return 1;
            if (y1 > location.y && y2 > location.y) return 2;
            if (x2 < location.x) return 8;
            if (x1 > location.x) return 4;
         case 4:
            if (y1 < location.y && y2 < location.y) return 1;
            if (y1 > location.y && y2 > location.y) return 2;
            if (x2 < location.x) return 8;
            if (x1 > location.x) return 4;
      }
      return ALL_SIDES;
   }

   public static Rectangle2D sideRegion(DvsContext ctx,
                                        Node node,
                                        RecordList neighbors,
                                        byte side) {

      // r is the union of the neighbors' boxes. The region spans the gap between r and node on the
      // given side and, across that gap, the combined extent of both.
      Rectangle2D r = NodeBounds.boundsOf(ctx, neighbors.recordIterator());
      Rectangle2D.Double neighborRegion = new Rectangle2D.Double();
      switch (side) {
         // Example: node (10,50,20,10) and r (0,0,40,30) give x 0, y 30, width max(30,40)-0 = 40,
         // height 50-30 = 20. The height comes out negative when r reaches below the node's top.
         case 1: // top
            neighborRegion.setFrame(
            Math.min(ctx.getX(node), r.getX()),
            r.getY() + r.getHeight(),
            Math.max(ctx.getX(node) + ctx.getWidth(node), r.getX() + r.getWidth())
            - Math.min(ctx.getX(node), r.getX()),
            ctx.getY(node) - (r.getY() + r.getHeight()));
            break;

         case 2: // bottom
            neighborRegion.setFrame(
            Math.min(ctx.getX(node), r.getX()),
            ctx.getY(node) + ctx.getHeight(node),
            Math.max(ctx.getX(node) + ctx.getWidth(node), r.getX() + r.getWidth())
            - Math.min(ctx.getX(node), r.getX()),
            r.getY() - (ctx.getY(node) + ctx.getHeight(node)));
            break;
         case 4: // right
            neighborRegion.setFrame(
               ctx.getX(node) + ctx.getWidth(node),
               Math.min(r.getY(), ctx.getY(node)),
               r.getX() - (ctx.getX(node) + ctx.getWidth(node)),
               Math.max(ctx.getY(node) + ctx.getHeight(node), r.getY() + r.getHeight())
               - Math.min(r.getY(), ctx.getY(node))
            );
            break;
         case 8: // left
            neighborRegion.setFrame(
               r.getX()+ r.getWidth(),
                  Math.min(r.getY(), ctx.getY(node)),
               ctx.getX(node) - (r.getX()+ r.getWidth()),
                  Math.max(ctx.getY(node) + ctx.getHeight(node), r.getY() + r.getHeight())
                  - Math.min(r.getY(), ctx.getY(node)));
            break;
      }
      // For a side code other than 1, 2, 4 or 8 no frame is set, so the result stays the default
      // empty rectangle at the origin.
      return neighborRegion;
   }

   public static RecordList neighborsOnSide(DvsContext ctx,Node node, RecordList neighbors, byte side,double diff) {
      double x1, y1, x2, y2;
      NodeBox box = ctx.layoutOf(node);
      x1 = box.getX();
      y1 = box.getY();
      x2 = x1 + box.getWidth();
      y2 = y1 + box.getHeight();
      // A new list is built and neighbors is only read. An unknown side code keeps nothing.
      RecordList closeNeighborsOnSides = new RecordList();
      for (ListCursor iterator = neighbors.recordIterator(); iterator.hasNext();){
         Node neigbor = iterator.currentRecord();
         NodeBox neighorBox = ctx.layoutOf(neigbor);
         switch (side) {
            // A neighbor is kept only if its box lies wholly beyond this side with a gap of at
            // least diff. Example: with node top y1 = 100 and diff = 10, a neighbor is kept when
            // its bottom is at most 90.
            case 1:
                  if (y1 -diff >= neighorBox.getY() +neighorBox.getHeight()) {
                     closeNeighborsOnSides.add(neigbor);
                  }
               break;
            case 2:
               if (y2 +diff<= neighorBox.getY()) {
                  closeNeighborsOnSides.add(neigbor);
               }
               break;
            case 8:
               if (x1 -diff>= neighorBox.getX() +neighorBox.getWidth()) {
                  closeNeighborsOnSides.add(neigbor);
               }
               break;
            case 4:
               if (x2 +diff<= neighorBox.getX()) {
                  closeNeighborsOnSides.add(neigbor);
               }
               break;
         }
         iterator.advance();
      }
      return closeNeighborsOnSides;
   }


      public static byte dominantSide(DvsContext ctx,
                                   Node node,
                                   NodeList paths,
                                   boolean outbound) {

      double x1, y1, x2, y2;

      NodeBox box = ctx.layoutOf(node);
      x1 = box.getX();
      y1 = box.getY();
      x2 = x1 + box.getWidth();
      y2 = y1 + box.getHeight();
      // Counters for top, bottom, left and right, in that order. They map to codes 1, 2, 8 and 4.
      double[] dominance = new double[4];
      NodeBox other;

      for (Cursor2 paths_ = paths.nodeIterator(); paths_.hasNext();) {
         // Depending on outbound, the target or the source endpoint of each edge is counted.
         other = ctx.layoutOf(outbound ? paths_.current().getTarget(): paths_.current().getSource());

         // A box lying diagonally from the node counts for two sides. A box overlapping the node
         // along both axes counts for none.
         if (other.getY() + other.getHeight() < y1) {
            dominance[0] = dominance[0] + 1;
         }
         if (other.getY() > y2) {
            dominance[1] = dominance[1] + 1;
         }
         if (other.getX() + other.getWidth() < x1) {
            dominance[2] = dominance[2] + 1;
         }
         if (other.getX() > x2) {
            dominance[3] = dominance[3] + 1;
         }
         paths_.advance();
      }
      // Comparisons are strict, so a tie goes to the earlier side in the order top, bottom, left,
      // right. An empty list returns 1.
      byte ret = 1;
      double max = dominance[0];
      if (dominance[1] > max) {
         max = dominance[1];
         ret = 2;
      }
      if (dominance[2] > max) {
         max = dominance[2];
         ret = 8;
      }
      if (dominance[3] > max) {
         max = dominance[3];
         ret = 4;
      }
      return ret;

   }

   private static Constraint pickLink(Edge ce, boolean incoming, AttributeSource src) {
      ValueReader r = src.reader(incoming ? Constraint.INCOMING: Constraint.OUTGOING);
      if (r==null) {
         return null;
      }
      // Returns null when there is no reader, no value or an empty collection.
      if (r.get(ce) == null)
         return null;

      Collection links = (Collection)r.get(ce);
      if (links.isEmpty()) {
         return null;
      }

      // Takes the first constraint that is not fixed. If every constraint is fixed, takes the
      // first one instead.
      Constraint floatingLink =null;
      for (Iterator iterator = links.iterator(); iterator.hasNext();) {
         Constraint link = (Constraint)iterator.next();
         if (floatingLink==null) {
            floatingLink =link;
         }
         if (link.isFixed()) {
            continue;
         }else{
            floatingLink =link;
            break;
         }
      }
      return floatingLink;
   }

   private static boolean hasAllSides(Constraint c) {
      // A constraint that allows all four sides adds no votes.
      return c.has(4) && c.has(8) && c.has(1) && c.has(2);
   }

   public static byte dominantSideOfPath(DvsContext ctx,Node node, NodeList path) {
      double x1, y1, x2, y2;

      NodeBox box = ctx.layoutOf(node);
      x1 = box.getX();
      y1 = box.getY();
      x2 = x1 + box.getWidth();
      y2 = y1 + box.getHeight();
      double[] dominance = new double[4];
      NodeBox other;
      Edge ce;
      // The first edge's outgoing constraint votes directly for each side it allows.
      Constraint outgoingLink = pickLink((Edge) path.first(), false, ctx);
      if (outgoingLink != null && !hasAllSides(outgoingLink)) {
         if (outgoingLink.has(1)) {
            dominance[0] = dominance[0] + 1;
         }
         if (outgoingLink.has(2)) {
            dominance[1] = dominance[1] + 1;
         }
         if (outgoingLink.has(8)) {
            dominance[2] = dominance[2] + 1;
         }
         if (outgoingLink.has(4)) {
            dominance[3] = dominance[3] + 1;
         }
      }
      for (Cursor2 paths_ = path.nodeIterator(); paths_.hasNext();) {
         ce = paths_.current();
         Constraint incomingLink = pickLink(ce, true, ctx);
         if (incomingLink != null && !hasAllSides(incomingLink)) {
            // Incoming constraints vote for the opposite sides, so an allowed bottom (2) adds to
            // the top counter.
            if (incomingLink.has(2)) {
               dominance[0] = dominance[0] + 1;
            }
            if (incomingLink.has(1)) {
               dominance[1] = dominance[1] + 1;
            }
            if (incomingLink.has(4)) {
               dominance[2] = dominance[2] + 1;
            }
            if (incomingLink.has(8)) {
               dominance[3] = dominance[3] + 1;
            }
         }
         // Each edge's source box then votes by its position, using the same rule as dominantSide.
         other = ctx.layoutOf(ce.getSource());
         if (other.getY() + other.getHeight() < y1) {
            dominance[0] = dominance[0] + 1;
         }
         if (other.getY() > y2) {
            dominance[1] = dominance[1] + 1;
         }
         if (other.getX() + other.getWidth() < x1) {
            dominance[2] = dominance[2] + 1;
         }
         if (other.getX() > x2) {
            dominance[3] = dominance[3] + 1;
         }
         paths_.advance();
      }
     // The half point only breaks ties between counts. Example: with no constraints, two sources
     // above, one below and sources spread vertically, the counts are 2, 1, 0.5, 0.5, which gives
     // 1.
     if(isSpreadVertically(ctx,path) ) {
        dominance[2] = dominance[2] + .5;
        dominance[3] = dominance[3] + .5;
     }else {
        dominance[0] = dominance[0] + .5;
        dominance[1] = dominance[1] + .5;
     }

      byte ret = 1;
      double max = dominance[0];
      if (dominance[1] > max) {
         max = dominance[1];
         ret = 2;
      }
      if (dominance[2] > max) {
         max = dominance[2];
         ret = 8;
      }
      if (dominance[3] > max) {
         max = dominance[3];
         ret = 4;
      }
      return ret;

   }

   static boolean isSpreadVertically(DvsContext ctx,NodeList path) {
      double xSum = 0;
      double ySum = 0;
      for(Cursor2 paths_ = path.nodeIterator(); paths_.hasNext();) {
         Edge ce = (Edge)paths_.current();
         xSum += ctx.centerX(ce.getSource());
         ySum += ctx.centerY(ce.getSource());
         paths_.advance();
      }
      // The means are taken over the edge sources. An empty path makes both NaN, the second loop
      // does not run and the result is false.
      xSum /= path.size();
      ySum /= path.size();
      double xVariance = 0;
      double yVariance = 0;
      for(Cursor2 paths_ = path.nodeIterator(); paths_.hasNext();) {
         // Sums of squared deviations, not divided by the count. The comparison gives the same
         // answer either way. Equal spread returns false.
         xVariance += (xSum-ctx.centerX(paths_.current().getSource()))*(xSum-ctx.centerX(paths_.current().getSource()));
         yVariance += (ySum-ctx.centerY(paths_.current().getSource()))*(ySum-ctx.centerY(paths_.current().getSource()));
         paths_.advance();
      }
      return (yVariance>xVariance);
   }

   public static byte oppositeSide(byte side) {
      switch (side) {
         case 1:
            return 2;
         case 2:
            return 1;
         case 4:
            return 8;
         case 8:
            return 4;
      }
      // A code other than 1, 2, 4 or 8, such as 15, maps to 15.
      return ALL_SIDES;
   }


   public static  boolean sameX(Location location, Location other){
      // Exact double comparison, with no tolerance.
      return location.x == other.x;
   }

   public static  boolean sameY(Location location, Location other){
      return location.y == other.y;
   }

   public static byte sideOfPair(DvsContext ctx,Node node, Point point) {
      // Only the first two entries of point are read, and only the first location decides the
      // side.
      Location source = (Location) point.get(0);
      Location other = (Location) point.get(1);
      // Equal x means a vertical pair, which is placed above or below the node's center. Any other
      // pair is placed left or right of it.
      if (source.x == other.x) {
         if (source.y < ctx.centerY(node)) {
            return 1;
         }
         return 2;
      }

      if (source.x < ctx.centerX(node)) {
         return 8;
      }
      return 4;
   }


}
