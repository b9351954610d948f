/*
 * Contract for a single apply step that receives the layout context, a layer mapping and per-node
 * data.
 */
package app.layout.grouping;

import app.layout.DvsContext;

public interface SequenceApplier {
   void apply(DvsContext context, LayerMapping layering, NodeWrapper nodeInfo);
}
