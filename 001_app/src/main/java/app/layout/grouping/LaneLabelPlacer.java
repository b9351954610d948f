/*
 * Places the labels of one node as a block in a horizontal span between two locations. The
 * constructor measures the block through layout, which stores each label's offset inside it, and
 * decides whether the block can fit at all. placeLabel searches sorted blocked x positions for a
 * free interval and sets originX, and setOffset sets originY and moves every label to the origin
 * plus its offset. Labels come from the layouter's table for the node, or from an empty list when
 * there is no layouter or table.
 */
package app.layout.grouping;

import app.geometry.Location;
import app.layout.DvsContext;
import app.layout.LabelItem;
import app.layout.LabelListener;
import app.layout.LabelProps;
import app.layout.Side;
import app.reflect.Edge;
import graph.base.Node;
import app.reflect.ValueReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

class LaneLabelPlacer {
   private final ArrayList labels;
   private boolean placeable;
   private final DvsContext graph;
   private final LabelLayouter layouter;
   private final Node node;
   /**
    * Per-label position relative to the block origin, filled in by layout and read by
    * applyLocations.
    */
   private final HashMap offsets;
   private final LaneExtent extent;
   private final double start;
   private final double end;
   /**
    * originX is set by placeLabel and originY by setOffset; applyLocations adds both to each
    * stored offset.
    */
   private double originX;
   private double originY;
   private double spacing;
   private double margin;

   /**
    * Margin and spacing default to 10 without a layouter. To be placeable, the span must exceed
    * the extent plus two margins (extent 40 and margin 10 need more than 60). The labels must also
    * allow the orientation (2 when flipped equals forward, else 1), no label may wrap, and the
    * length and extent must be positive. start is from.x when forward.
    */
   LaneLabelPlacer(Node node, LayoutData layoutData, Location from, Location to, boolean forward, LabelLayouter layouter, Edge edge) {
      graph = (DvsContext) node.context();
      this.layouter = layouter;
      margin = this.layouter == null ? 10.0 : this.layouter.getMargin();
      spacing = this.layouter == null ? 10.0 : this.layouter.getSpacing();
      this.node = node;
      offsets = new HashMap<>();
      ValueReader table = this.layouter == null ? null : layouter.getTable();
      labels = table == null ? new ArrayList() : (ArrayList) table.get(node);
      boolean flipped = touchesDummy(node, layoutData);
      this.extent = layout(flipped, from.x < to.x, edge, layoutData);
      int orientation = flipped == forward ? 2 : 1;
      double required = this.extent.getExtent() + 2.0 * margin;
      placeable = Math.abs(from.x - to.x) > required && supportsOrientation((byte) orientation) && !hasWrapping() && this.extent.getLength() > 0.0 && this.extent.getExtent() > 0.0;
      start = forward ? from.x : to.x;
      end = forward ? to.x : from.x;
   }

   void hideLabel() {
      placeable = false;
   }

   public boolean isPlaceable() {
      return placeable;
   }

   public Node getNode() {
      return node;
   }

   /**
    * positions must be sorted ascending for binarySearch. Going rightward, the block takes the
    * first gap of at least the required width and is put a margin inside it, and the remainder up
    * to end also accepts an exact fit. With start 0, end 100, positions [30, 80] and required 40,
    * the gap 0 to 30 is too small, while 30 to 80 gives originX 40.
    */
   public boolean placeLabel(double[] positions) {
      boolean flag = Flags.ENABLED;
      double required = this.extent.getExtent() + 2.0 * margin;
      int found = Arrays.binarySearch(positions, start);
      // A negative search result encodes -(insertion point) - 1, so index is the first position
      // not below start.
      int index = found < 0 ? -found - 1 : found;
      double current = start;
      if (start < this.end) {
         int k = index;
         int cmp;
         while (true) {
            if (k < positions.length) {
               double position = positions[k];
               double end = this.end;
               cmp = position < end ? -1 : position == end ? 0 : 1;
               if (flag) {
                  break;
               }
               if (cmp < 0) {
                  double next = positions[k];
                  if (next - current >= required) {
                     originX = current + margin;
                     return true;
                  }
                  current = next;
                  k++;
                  if (!flag) {
                     continue;
                  }
               }
            }
            double rest = this.end - current;
            cmp = rest > required ? 1 : rest == required ? 0 : -1;
            break;
         }
         if (cmp >= 0) {
            originX = current + margin;
            return true;
         }
         return false;
      }
      // In the leftward case, the walk starts at the last position below start, or at start itself
      // when found. originX is the gap's right edge minus the extent and margin.
      if (start > this.end) {
         int k = found < 0 ? index - 1 : index;
         int cmp;
         while (true) {
            if (k >= 0) {
               double position = positions[k];
               double end = this.end;
               cmp = position > end ? 1 : position == end ? 0 : -1;
               if (flag) {
                  break;
               }
               if (cmp > 0) {
                  double next = positions[k];
                  if (current - next >= required) {
                     originX = current - this.extent.getExtent() - margin;
                     return true;
                  }
                  current = next;
                  k--;
                  if (!flag) {
                     continue;
                  }
               }
            }
            double rest = current - this.end;
            cmp = rest > required ? 1 : rest == required ? 0 : -1;
            break;
         }
         if (cmp >= 0) {
            originX = current - this.extent.getExtent() - margin;
            return true;
         }
         return false;
      }
      // A span where start equals end has no room, so nothing is placed.
      return false;
   }

   private static boolean touchesDummy(Node node, LayoutData layoutData) {
      Edge owner = layoutData.info(node).owner();
      return owner != null && layoutData.info(owner).isFlipped();
   }

   /**
    * computeOrientation returns bits 1 and 2, 3 for both and 4 for neither, and 4 matches no
    * requested orientation.
    */
   private boolean supportsOrientation(byte orientation) {
      return (computeOrientation() & orientation) != 0;
   }

   public double getWidth() {
      return extent.getExtent();
   }

   public double getX() {
      return extent.getCenter();
   }

   public double getY() {
      return extent.getDepth();
   }

   /**
    * Centres the block on the given offset by subtracting the block's center from it.
    */
   public void setOffset(double offset) {
      originY = offset - extent.getCenter();
      applyLocations();
   }

   /**
    * Each label moves to the origin plus its stored offset, and the layouter is told of each move
    * only when the graph has a listener.
    */
   private void applyLocations() {
      boolean flag = Flags.ENABLED;
      LabelListener listener = LabelLayouter.listenerFor(graph);
      for (LabelItem label : (ArrayList<LabelItem>) labels) {
         Location offset = (Location) offsets.get(label);
         label.setLocation(originX + offset.getX(), originY + offset.getY());
         if (listener == null) {
            continue;
         }
         layouter.onLabelMoved(graph, label);
         if (flag) {
            break;
         }
      }
   }

   /**
    * Side is LEFT when flipped matches leftToRight. The first pass finds the depth above and below
    * a baseline: fixed labels add half their thickness to both, labels on the upper side (inside
    * XOR LEFT) add thickness plus padding to above, and the rest add it to below. The second pass
    * lines up the non-fixed labels on their side, spacing apart.
    */
   private LaneExtent layout(boolean flipped, boolean leftToRight, Edge edge, LayoutData layoutData) {
      boolean flag = Flags.ENABLED;
      Side side = flipped == leftToRight ? Side.LEFT : Side.RIGHT;
      LabelListener listener = LabelLayouter.listenerFor(graph);
      double above = 0.0;
      double below = 0.0;
      for (LabelItem label : (ArrayList<LabelItem>) labels) {
         if (listener != null) {
            listener.onLayout(graph, label, side);
            LabelLayouter.prepare(label.getProps(), edge, layoutData);
         }
         LabelProps props = label.getProps();
         if (props.isFixed()) {
            double half = label.getThickness() / 2.0;
            above = Math.max(above, half);
            below = Math.max(below, half);
            if (!flag) {
               continue;
            }
         }
         if (props.isInside() ^ Side.LEFT.equals(side)) {
            above = Math.max(above, label.getThickness() + extentOf(label));
            if (!flag) {
               continue;
            }
         }
         below = Math.max(below, label.getThickness() + extentOf(label));
         if (flag) {
            break;
         }
      }
      ArrayList fixed = new ArrayList<>(labels.size());
      double aboveWidth = 0.0;
      double belowWidth = 0.0;
      for (LabelItem label : (ArrayList<LabelItem>) labels) {
         LabelProps props = label.getProps();
         if (props.isFixed()) {
            fixed.add(label);
            if (!flag) {
               continue;
            }
         }
         if (props.isInside() ^ Side.LEFT.equals(side)) {
            if (aboveWidth > 0.0) {
               aboveWidth += spacing;
            }
            // An upper label's bottom plus its padding reaches the baseline at y = above: above
            // 20, thickness 12 and padding 3 give y 5.
            offsets.put(label, new Location(aboveWidth, above - label.getThickness() - extentOf(label)));
            aboveWidth += label.getLength();
            if (!flag) {
               continue;
            }
         }
         if (belowWidth > 0.0) {
            belowWidth += spacing;
         }
         // A lower label starts its padding distance below the baseline.
         offsets.put(label, new Location(belowWidth, above + extentOf(label)));
         belowWidth += label.getLength();
         if (flag) {
            break;
         }
      }
      // fixed labels are appended after the widest side
      double width = Math.max(aboveWidth, belowWidth);
      int i = 0;
      while (i < fixed.size()) {
         if (width > 0.0) {
            width += spacing;
         }
         LabelItem label = (LabelItem) fixed.get(i);
         // A fixed label is centred vertically on the baseline.
         offsets.put(label, new Location(width, above - label.getThickness() / 2.0));
         width += label.getLength();
         i++;
         if (flag) {
            break;
         }
      }
      return new LaneExtent(width, below, above, null);
   }

   /**
    * Padding only counts for inside or rotated labels and is clamped at zero, so a padding of -4
    * adds nothing.
    */
   private static double extentOf(LabelItem label) {
      LabelProps props = label.getProps();
      return !props.isInside() && !props.isRotated() ? 0.0 : Math.max(0.0, props.getPadding());
   }

   private boolean hasWrapping() {
      boolean flag = Flags.ENABLED;
      for (LabelItem label : (ArrayList<LabelItem>) labels) {
         boolean wrapping = label.getProps().isWrapping();
         while (wrapping) {
            wrapping = true;
            if (!flag) {
               return wrapping;
            }
         }
      }
      return false;
   }

   /**
    * Bit 1 stays only while every label's flags contain bit 1, and bit 2 likewise; the scan stops
    * once either bit is lost. An empty label list keeps both bits and yields 3.
    */
   private byte computeOrientation() {
      boolean flag = Flags.ENABLED;
      int allowsFirst = 1;
      int allowsSecond = 1;
      Iterator iterator = labels.iterator();
      int result;
      while (true) {
         if (iterator.hasNext()) {
            result = allowsFirst;
            if (flag) {
               break;
            }
            if (result != 0 && allowsSecond != 0) {
               byte orientation = ((LabelItem) iterator.next()).getProps().getFlags();
               if ((orientation & 1) == 0) {
                  allowsFirst = 0;
               }
               if ((orientation & 2) != 0) {
                  continue;
               }
               allowsSecond = 0;
               if (!flag) {
                  continue;
               }
            }
         }
         result = allowsFirst;
         break;
      }
      if (result != 0 && allowsSecond != 0) {
         return 3;
      }
      if (allowsFirst != 0) {
         return 1;
      }
      if (allowsSecond != 0) {
         return 2;
      }
      return 4;
   }
}
