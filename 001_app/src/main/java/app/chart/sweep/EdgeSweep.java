package app.chart.sweep;

import app.chart.DvsContext;
import app.chart.NodeBox;
import app.chart.attributes.AttributeKeys;
import app.geom.Location;
import app.paths.PathSweep;
import app.reflect.Cursor2;
import app.reflect.ListCursor;
import graph.base.Node;
import app.reflect.ValueReader;
import app.util.BreakpointList;
import app.util.BreakpointNode;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Sweeps the node boxes and edge path segments that lie inside a bounding
 * rectangle and passes every region it finds to {@link #emitEdge}.
 *
 * <p>Each call to {@link #sweep} clears and rebuilds the internal event
 * list from the supplied parameters.
 */
abstract class EdgeSweep {
   /**
    * Added after any grid rounding in paddedExtent, so the pad is always at least 5 units larger
    * than the node's larger dimension.
    */
   private static final double EXTRA_PADDING = 5.0;

   private final Plot owner;
   private boolean horizontal;
   private java.util.ArrayList events;
   private Rectangle2D bounds;
   
   /* ************************************************************** */
   /*  C o n s t r u c t o r                                         */
   /* ************************************************************** */
   
   protected EdgeSweep(Plot plot) {
      owner = plot;
   }
   
   /* ************************************************************** */
   /*  S w e e p                                                     */
   /* ************************************************************** */
   
   /**
    * Collects open and close events for the supplied nodes and edges,
    * clipped to {@code bounds}, and sweeps over them in sorted order.
    *
    * @param ctx          graph supplying node boxes and edge paths
    * @param isHorizontal sweep direction
    * @param bounds       area to which all events are clipped
    * @param nodes        cursor over the nodes to sweep against
    * @param edges        cursor over the edges to sweep against
    */
   private void sweep(DvsContext ctx,
   boolean isHorizontal,
   Rectangle2D bounds,
   ListCursor nodes,
   Cursor2 edges) {

      // Both cursors are rewound before the size check. With nothing to sweep, the method returns
      // before events, bounds or horizontal are replaced, so they keep the previous call's values.
      nodes.reset();
      edges.reset();
      if (nodes.size() == 0 && edges.size() == 0)
         return;
      horizontal = isHorizontal;
      this.bounds = bounds;
      // This is only an initial capacity: each clipped region adds an open and a close event. For
      // example, 3 nodes and 4 edges give ((6 + 4 + 2) << 1) = 24. A box or path with several
      // segments can add more, and the list then grows.
      events = new ArrayList(
         ((nodes.size() << 1) + edges.size() + 2) << 1);

      // Add open and close events for each node box:
      addBoxEdges(ctx, nodes);

      // Add open and close events for each path segment:
      addPathEdges(ctx, edges);

      // Add open and close events just outside the sweep bounds:
      if (horizontal) {
         // This sentinel spans the whole cross extent of the bounds. It sits one unit outside the
         // bounds on the sweep axis, so it never shares a position with a clipped event, which
         // always lies within the bounds.
         SweepEvent open = new SweepEvent(bounds.getMaxX() + 1, bounds.getMinY(), bounds.getMaxY(), null);
         events.add(open);
         events.add(new SweepEvent(bounds.getMinX() - 1, open, null));
      } else {
         SweepEvent open = new SweepEvent(bounds.getMaxY() + 1, bounds.getMinX(), bounds.getMaxX(), null);
         events.add(open);
         events.add(new SweepEvent(bounds.getMinY() - 1, open, null));
      }

      // Events must be sorted so that edges will be received in
      // order according to their position along the sweep axis:
      Collections.sort(events);

      // Sentinel breakpoints at -MAX and +MAX mean floorNode always finds a node. Because the loop
      // stops at x < max, next() is never called past the last sentinel. Their y of -MAX makes any
      // real event's deltaY positive.
      BreakpointList breakpoints = new BreakpointList();
      breakpoints.add(new Breakpoint(-Double.MAX_VALUE, -Double.MAX_VALUE, null));
      breakpoints.add(new Breakpoint(Double.MAX_VALUE, -Double.MAX_VALUE, null));
      HashSet activeEdges = new HashSet();
      PathSweep dispenser = PathSweep.of(ctx);
      for (int i = 0, n = events.size(); i < n; i++) {
         dispenser.advance();
         SweepEvent p = (SweepEvent)events.get(i);
         // The lookup key uses the event's start on the cross axis as x and its center as y.
         Breakpoint eventPoint = new Breakpoint(SweepEvent.getMin(p), SweepEvent.getCenter(p), null);
         BreakpointNode breakpoint = breakpoints.floorNode(eventPoint);
         BreakpointNode node = breakpoint;
         if (SweepEvent.isOpenEvent(p)) {
            // Walks every breakpoint interval that overlaps the event, cutting each at the event's
            // max, and emits the spans not covered by active events.
            while (node != null && ((Breakpoint)node.getValue()).x < SweepEvent.getMax(p)) {
               addSpans(activeEdges, p, (Breakpoint)node.getValue(), Math.min(SweepEvent.getMax(p), ((Breakpoint)node.next().getValue()).x));
               node = node.next();
            }
            // The event is added only after its own spans are emitted, so it never cuts itself.
            activeEdges.add(p);
         } else {//close event
            // A close event carries its open event as parent. Removal depends on that being the
            // same object that was added.
            activeEdges.remove(SweepEvent.getParent(p));
            // The breakpoint in effect at the event's max supplies the y value that must continue
            // past the max once the event's range is replaced.
            Breakpoint after = new Breakpoint(SweepEvent.getMax(p), Double.NaN, null);
            BreakpointNode afterNode =  breakpoints.floorNode(after);
            double prevBreakpointY =  ((Breakpoint)afterNode.getValue()).y;
            BreakpointNode beforeNode = breakpoints.insertAfter(breakpoint, eventPoint);
            // When the min and max fall in the same interval, the max breakpoint must go after the
            // newly inserted min point to keep the list ordered.
            if (breakpoint.equals(afterNode)) {
               afterNode = beforeNode;
            }
            afterNode = breakpoints.insertAfter(afterNode, new Breakpoint(SweepEvent.getMax(p), prevBreakpointY, null));
            // Breakpoints strictly inside the closed event's range are replaced by the new min and
            // max pair.
            if (!beforeNode.next().equals(afterNode)) {
               breakpoints.removeBetween(beforeNode.next(), afterNode.prev());
            }
         }
      }
   }
   
   /**
    * Emits the parts of the span between the breakpoint and {@code maxX}
    * that are not covered by any of the active events.
    *
    * @param activeEdges currently open events
    * @param p           event being processed
    * @param breakpoint  breakpoint the span starts at
    * @param maxX        end of the span
    */
   private void addSpans(HashSet activeEdges, SweepEvent p, Breakpoint breakpoint, double maxX) {
      double minX = Math.max(SweepEvent.getMin(p), breakpoint.x);
      double y = SweepEvent.getCenter(p);
      // This is the height of the region above the breakpoint. For example, center 40 and
      // breakpoint y 25 give 15.
      double deltaY = y - breakpoint.y;
      // The test is written as a negation so that a NaN height or width also returns.
      if (!(deltaY > Geometry.EPSILON && maxX - minX > Geometry.EPSILON)) {
         return;
      }
      java.util.ArrayList cuts = new java.util.ArrayList();
      // The span's own boundaries are recognized later with equals. All other cuts come from
      // active events.
      Boundary spanBoundary = new Boundary(minX, true,null);
      cuts.add(spanBoundary);
      Boundary lineBoundary = new Boundary(maxX, false, null);
      cuts.add(lineBoundary);
      for (Iterator iterator = activeEdges.iterator(); iterator.hasNext();) {
         SweepEvent sweepEvent = (SweepEvent)iterator.next();
         cuts.add(new Boundary(SweepEvent.getMin(sweepEvent), true, null));
         cuts.add(new Boundary(SweepEvent.getMax(sweepEvent), false, null));
      }
      Collections.sort(cuts);
      // Set once the span start is passed; openings that sort before it must not emit anything.
      int value = 0;
      double lastStartingPoint = Double.NaN;
      int depth = 0;
      // For example, span 0 to 10 with one active event 3 to 6 emits 0 to 3 at the opening and 6
      // to 10 at the span end.
      for (int i = 0, n = cuts.size(); i < n; i++) {
         Boundary cut = (Boundary)cuts.get(i);
         if (cut.equals(spanBoundary)) {
            value = 1;
            lastStartingPoint = minX;
         } else if (cut.equals(lineBoundary)) {
            // The remaining stretch is emitted only if no active event covers the span end.
            if (depth == 0) {
               addEdge(breakpoint.y, lastStartingPoint, deltaY, maxX-lastStartingPoint);
               return;
            } else {
               return;
            }
         } else if (cut.opening) {
            if (depth == 0 && value != 0) {
               addEdge(breakpoint.y, lastStartingPoint, deltaY, cut.value-lastStartingPoint);
            }
            depth++;
         } else {
            depth--;
            if (depth == 0) {
               // Coverage ends here, so the next uncovered stretch starts here.
               lastStartingPoint = cut.value;
            }
         }
      }
   }
   
   /**
    * Adds sweep events for the segments of the paths of the given edges.
    *
    * @param paths the cursor over the edges to process
    */
   private void addPathEdges(DvsContext ctx, Cursor2 paths) {
      Location[] path;
      Rectangle2D bounds;
      paths.reset();
      while (paths.hasNext()) {
         // Each consecutive pair of routed points is one segment, and a segment adds at most one
         // region.
         path = Geometry.route(ctx.pathOf(paths.current()).points());
         for (int j = 1; j < path.length; j++) {
            Segment segment = new Segment(
            path[j - 1].x, path[j - 1].y, path[j].x, path[j].y);
            if (!owner.hasPaths()
            && Geometry.crosses(segment.spanX(), segment.spanY())) {
               bounds = Geometry.segmentBounds(segment, owner.getHeight());
               addClippedEdge(bounds);
            } else
            if ((horizontal && Geometry.crosses(segment.spanY(), segment.excessY()))
            ||(!horizontal && Geometry.crosses(segment.spanX(), segment.excessX()))) {
               bounds = Geometry.segmentBounds(segment, owner.getHeight());
               addClippedEdge(bounds);
            }
         }
         // The cursor advances last, because current() must still refer to this edge while its
         // segments are added.
         paths.advance();
      }
   }
   
   /**
    * Adds sweep events for the supplied nodes: the padded box of an
    * unflagged node, otherwise the bounds of the box's sides.
    *
    * @param nodes cursor of nodes to inspect
    */
   private void addBoxEdges(DvsContext ctx, ListCursor nodes) {
      // Computed once; every unselected node gets the same pad.
      double pad = paddedExtent();
      NodeBox box;
      ValueReader sel = ctx.reader(AttributeKeys.SELECTED);
      nodes.reset();
      while (nodes.hasNext()) {
         Node n = nodes.currentRecord();
         box = ctx.boxOf(n);
         Rectangle2D paddedBox = Geometry.paddedRect(
         box.getX(), box.getY(), box.getWidth(), box.getHeight(), pad);

         // A missing SELECTED reader counts as unselected, so the full padded box is added.
         if (sel==null || !sel.getBool(n)) {
            addClippedEdge(paddedBox);
         } else if (owner.hasBoxes()) {
            Segment[] sides = Geometry.boxSides(box);
            for (int j = 0; j < sides.length; j++)
               addClippedEdge(Geometry.segmentBounds(
               sides[j], owner.getHeight()));
         } else {
            Segment[] sides = Geometry.boxSides(box);
            // Only two of the four sides are used here. Which pair depends on the sweep direction.
            if (horizontal) {
               addClippedEdge(Geometry.segmentBounds(
               sides[0], owner.getHeight()));
               addClippedEdge(Geometry.segmentBounds(
               sides[2], owner.getHeight()));
            } else {
               addClippedEdge(Geometry.segmentBounds(
               sides[1], owner.getHeight()));
               addClippedEdge(Geometry.segmentBounds(
               sides[3], owner.getHeight()));
            }
         }
         nodes.advance();
      }
   }
   
   private double paddedExtent() {
      // For example, width 12, height 30, snapping with step 8: ceil(30 / 8) * 8 = 32, plus 5
      // gives 37. Without snapping the result is 35.
      double extent =
      Math.max(owner.getWidth(), owner.getHeight());
      double grid = owner.getStep();
      // A step of 1 or less is ignored, which also avoids dividing by zero.
      if (owner.isSnapping() && grid > 1.0D)
         extent = Math.ceil(extent / grid) * grid;
      return extent + EXTRA_PADDING;
   }
   
   /**
    * Adds the part of the supplied rectangle that lies inside the sweep
    * bounds to the list of sweep events; nothing is added if the
    * rectangle does not intersect the bounds.
    *
    * @param region rectangle to add
    */
   private void addClippedEdge(Rectangle2D region) {
      // Non-intersecting regions are skipped, because their intersection rectangle would have
      // negative size.
      if (bounds.intersects(region)) {
         Rectangle2D shearedRegion = bounds.createIntersection(region);
         // The open event is at the region's start on the sweep axis and carries the cross-axis
         // range. The close event at the end refers back to it.
         SweepEvent open = horizontal
         ? new SweepEvent(shearedRegion.getMinX(), shearedRegion.getMinY(), shearedRegion.getMaxY(), null)
         : new SweepEvent(shearedRegion.getMinY(), shearedRegion.getMinX(), shearedRegion.getMaxX(), null);
         events.add(open);
         events.add(new SweepEvent(horizontal
         ? shearedRegion.getMaxX() : shearedRegion.getMaxY(), open, null));
      }
   }
   
   /**
    * Passes a region on to {@link #emitEdge} if both of its extents reach
    * the minimum length; in the vertical orientation the coordinates
    * are swapped.
    *
    * @param minY          position along the cut line
    * @param minX          start of the region along the sweep
    * @param length        extent across the sweep
    * @param visibleLength extent along the sweep
    */
   private void addEdge(double minY, double minX, double length,double visibleLength) {
      // Regions thinner than EPSILON in either direction are dropped.
      if (length >= Geometry.EPSILON && visibleLength >= Geometry.EPSILON) {
         if (horizontal) {
            emitEdge(minY, minX, length, visibleLength);
         } else {
            // In vertical mode the position pair and the length pair are both swapped, so emitEdge
            // always gets x before y.
            emitEdge(minX, minY, visibleLength, length);
         }
      }
   }
   
   /* ************************************************************** */
   /*  H o o k  /  E m i t                                           */
   /* ************************************************************** */
   
   /**
    * Callback fired by {@link #sweep} for each region found.
    */
   protected abstract void emitEdge(double minX, double minY, double minZ, double maxZ);

   /* ************************************************************** */
   /*  H e l p e r                                                    */
   /* ************************************************************** */
   
   static void runSweep(EdgeSweep edgeSweep, DvsContext ctx, boolean isHorizontal, Rectangle2D sweepBounds, ListCursor nodes, Cursor2 lines) {
      // Static entry point, because sweep itself is private.
      edgeSweep.sweep(ctx, isHorizontal, sweepBounds, nodes, lines);
   }
}
