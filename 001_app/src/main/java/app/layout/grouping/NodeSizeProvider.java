/*
 * Supplies a double per edge: the value stored in the edge's layout info, or the owning
 * LabelSizing's fallback when that info has no value.
 */
package app.layout.grouping;

import app.reflect.Edge;
import app.util.ValueFunction;

class NodeSizeProvider extends ValueFunction {
   private final LayoutData layoutData;
   private final LabelSizing owner;

   NodeSizeProvider(LabelSizing owner, LayoutData layoutData) {
      this.owner = owner;
      this.layoutData = layoutData;
   }

   @Override
   public double getDouble(Object item) {
      NumberValue value = this.layoutData.info((Edge) item).value();
      return value != null ? value.asDouble() : LabelSizing.fallback(this.owner);
   }
}
