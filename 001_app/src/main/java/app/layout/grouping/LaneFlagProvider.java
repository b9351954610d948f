/*
 * Adapts LaneFlagTable to ValueFunction: getBool casts the item to a node and reports whether the
 * table flags it.
 */
package app.layout.grouping;

import graph.base.Node;
import app.util.ValueFunction;

class LaneFlagProvider extends ValueFunction {
   private final LaneFlagTable owner;

   LaneFlagProvider(LaneFlagTable owner) {
      this.owner = owner;
   }

   @Override
   public boolean getBool(Object item) {
      return this.owner.isFlagged((Node) item);
   }
}
