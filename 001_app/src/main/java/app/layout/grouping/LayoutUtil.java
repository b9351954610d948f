package app.layout.grouping;

import graph.base.Node;

/**
 * Helpers of the layered layout's steps.
 */
final class LayoutUtil {

   /**
    * A flag that steers the obfuscator's branches; it stays false until something sets it.
    */
   static boolean FLAG;

   private LayoutUtil() {
   }

   /**
    * The gap that the node keeps of its own to its neighbours in its layer, or 0 when it has none.
    */
   static double getSpacing(Node node, NodeData nodeData, LayoutData data) {
      NodeSpacing spacing = nodeData.getSpacing();
      return spacing == null ? 0.0 : spacing.getValue();
   }
}
