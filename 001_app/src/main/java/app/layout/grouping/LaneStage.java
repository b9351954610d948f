/*
 * Defines a lane step: prepare and apply hooks over the layers, and measure returning a double for
 * a source-target node pair.
 */
package app.layout.grouping;

import app.layout.DvsContext;
import app.reflect.Node;

public interface LaneStage {
   void prepare(DvsContext graph, LayerIndex layers, LayoutData layoutData);

   double measure(DvsContext graph, LayoutPass pass, LayoutData layoutData, Node source, Node target);

   void apply(DvsContext graph, LayerIndex layers, LayoutData layoutData);
}
