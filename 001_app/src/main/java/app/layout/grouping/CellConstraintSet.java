/*
 * Holds twelve constraint entries for one node's box, three for each of four sides, plus an edge
 * list that is built only when needed. With DebugFlags.ENABLED false, the constructor uses one
 * entry kind for all twelve. It builds scaled entries from the options' threshold when options are
 * enabled and report mode 1 for the node. Otherwise it builds weighted entries when some edge of
 * the node has positive weight, and simple entries when none does. Every side-based getter first
 * wraps its argument with (4 + side) & 3, so any int maps to a side 0..3.
 */
package app.layout.grouping;

import app.layout.DvsContext;
import app.layout.NodeBox;
import app.reflect.Cell;
import app.reflect.Cursor2;
import app.reflect.Edge;
import graph.base.Node;
import app.reflect.NodeList;

class CellConstraintSet implements SideConstraints {
   /**
    * Box looked up from the context for the node; it is handed to every entry and supplies the
    * width and height that getSize returns.
    */
   private NodeBox nodeRef;
   /**
    * The entry for wrapped side s at offset k sits at index 3*s + k; offset 2 is the entry built
    * with the true flag.
    */
   private ConstraintEntry[] costs;
   /**
    * Null until the first addEdge call.
    */
   private NodeList nodes;

   CellConstraintSet(Node node, DvsContext context, OrderingOptions options, NodeWrapper nodeInfo) {
      boolean trace = DebugFlags.ENABLED;
      this.nodeRef = context.getNodeBox(node);
      // three entries per side, four sides
      this.costs = new ConstraintEntry[12];
      if (!options.isEnabled() || options.getMode(node, context) != 1) {
         // With the debug flag off, the weighted branch returns early, so simple entries are built
         // only when no edge has positive weight.
         if (this.hasPositiveEdge(node, nodeInfo)) {
            this.costs[0] = new WeightedConstraint(this.nodeRef, 0, false, nodeInfo);
            this.costs[1] = new WeightedConstraint(this.nodeRef, 0, false, nodeInfo);
            this.costs[2] = new WeightedConstraint(this.nodeRef, 0, true, nodeInfo);
            this.costs[3] = new WeightedConstraint(this.nodeRef, 1, false, nodeInfo);
            this.costs[4] = new WeightedConstraint(this.nodeRef, 1, false, nodeInfo);
            this.costs[5] = new WeightedConstraint(this.nodeRef, 1, true, nodeInfo);
            this.costs[6] = new WeightedConstraint(this.nodeRef, 2, false, nodeInfo);
            this.costs[7] = new WeightedConstraint(this.nodeRef, 2, false, nodeInfo);
            this.costs[8] = new WeightedConstraint(this.nodeRef, 2, true, nodeInfo);
            this.costs[9] = new WeightedConstraint(this.nodeRef, 3, false, nodeInfo);
            this.costs[10] = new WeightedConstraint(this.nodeRef, 3, false, nodeInfo);
            this.costs[11] = new WeightedConstraint(this.nodeRef, 3, true, nodeInfo);
            if (!trace) {
               return;
            }
         }

         this.costs[0] = new SimpleConstraint(this.nodeRef, 0, false);
         this.costs[1] = new SimpleConstraint(this.nodeRef, 0, false);
         this.costs[2] = new SimpleConstraint(this.nodeRef, 0, true);
         this.costs[3] = new SimpleConstraint(this.nodeRef, 1, false);
         this.costs[4] = new SimpleConstraint(this.nodeRef, 1, false);
         this.costs[5] = new SimpleConstraint(this.nodeRef, 1, true);
         this.costs[6] = new SimpleConstraint(this.nodeRef, 2, false);
         this.costs[7] = new SimpleConstraint(this.nodeRef, 2, false);
         this.costs[8] = new SimpleConstraint(this.nodeRef, 2, true);
         this.costs[9] = new SimpleConstraint(this.nodeRef, 3, false);
         this.costs[10] = new SimpleConstraint(this.nodeRef, 3, false);
         this.costs[11] = new SimpleConstraint(this.nodeRef, 3, true);
         if (!trace) {
            return;
         }
      }

      // Reached with the debug flag off only when options are enabled and the mode for this node
      // is 1.
      double factor = options.getThreshold();
      this.costs[0] = new ScaledConstraint(this.nodeRef, 0, factor, false);
      this.costs[1] = new ScaledConstraint(this.nodeRef, 0, factor, false);
      this.costs[2] = new ScaledConstraint(this.nodeRef, 0, factor, true);
      this.costs[3] = new ScaledConstraint(this.nodeRef, 1, factor, false);
      this.costs[4] = new ScaledConstraint(this.nodeRef, 1, factor, false);
      this.costs[5] = new ScaledConstraint(this.nodeRef, 1, factor, true);
      this.costs[6] = new ScaledConstraint(this.nodeRef, 2, factor, false);
      this.costs[7] = new ScaledConstraint(this.nodeRef, 2, factor, false);
      this.costs[8] = new ScaledConstraint(this.nodeRef, 2, factor, true);
      this.costs[9] = new ScaledConstraint(this.nodeRef, 3, factor, false);
      this.costs[10] = new ScaledConstraint(this.nodeRef, 3, factor, false);
      this.costs[11] = new ScaledConstraint(this.nodeRef, 3, factor, true);
   }

   /**
    * Scans the node's edges and returns true at the first edge whose weight in nodeInfo is above
    * zero; zero and negative weights keep the scan going, and a node without edges gives false.
    */
   private boolean hasPositiveEdge(Node node, NodeWrapper nodeInfo) {
      boolean trace = DebugFlags.ENABLED;
      Cursor2 c = node.getEdgeCursor();
      int sign;
      while (c.hasNext()) {
         double weight = nodeInfo.get(c.current()).getWeight();
         sign = weight > 0.0 ? 1 : (weight == 0.0 ? 0 : -1);
         if (trace) {
            return (sign & 1) != 0;
         }

         if (sign > 0) {
            return true;
         }

         c.advance();
         if (trace) {
            break;
         }
      }

      sign = 0;
      return (sign & 1) != 0;
   }

   public ConstraintEntry getFirstCost(int side) {
      // Addition binds before &, so side -1 wraps to 3 and gives index 9, while side 5 wraps to 1
      // and gives index 3.
      return this.costs[(4 + side & 3) * 3];
   }

   public ConstraintEntry getThirdCost(int side) {
      return this.costs[2 + (4 + side & 3) * 3];
   }

   public ConstraintEntry getSecondCost(int side) {
      return this.costs[1 + (4 + side & 3) * 3];
   }

   public double getSize(int side) {
      // Odd wrapped sides (1 and 3) report width, and even ones (0 and 2) report height; side -1
      // wraps to 3 and so gives width.
      return (4 + side & 3 & 1) == 1 ? this.nodeRef.getWidth() : this.nodeRef.getHeight();
   }

   public int getCostSum(int side) {
      int mappedSide = (4 + side & 3) * 3;
      // Adds the integer values of the three entries for the wrapped side, reading offsets 0, 1
      // and 2 in turn.
      return this.costs[mappedSide++].getValue() + this.costs[mappedSide++].getValue() + this.costs[mappedSide++].getValue();
   }

   public NodeList getNodes() {
      return this.nodes;
   }

   public Cell getCommonNode() {
      // Null until an edge has been added; after that, the list's peek result.
      return this.nodes == null ? null : this.nodes.peek();
   }

   public void addEdge(Edge edge) {
      // The list is created on demand, so nodes stays null for a set that never receives an edge.
      if (this.nodes == null) {
         this.nodes = new NodeList();
      }

      this.nodes.add(edge);
   }
}
