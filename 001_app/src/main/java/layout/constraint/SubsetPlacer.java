package layout.constraint;

import app.reflect.ListCursor;
import graph.base.Node;
import app.reflect.ValueReader;
import graph.layout.DvsContext;
import graph.layout.constraint.placement.LayoutGraph;
import graph.layout.constraint.placement.PlacementData;
import graph.layout.constraint.placement.PlacementItem;
import graph.layout.constraint.placement.PlacementStep;

/**
 * Adjusts the placement data of the nodes for subset layout. Nodes that are
 * not part of the subset get offset 1 and scale 0; the others are adjusted
 * by the LOWER_KEY/UPPER_KEY values or by their depth.
 */
class SubsetPlacer implements PlacementStep {
    private SubsetHelper subsetHelper;

	/**
	 * Create a new subset correction helper.
	 * @param subsetHelper
	 */
	SubsetPlacer(SubsetHelper subsetHelper) {
		this.subsetHelper = subsetHelper;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see PlacementStep#applyPlacement
	 */
	public void applyPlacement(LayoutGraph modelGraph, PlacementItem rawGraph) {
		boolean flag = LayoutContext.FLAG;
		DvsContext c = rawGraph.getContext();
		
		if(this.subsetHelper != null) {
			
			ValueReader lower = c.reader(LayoutContext.LOWER_KEY);
			ValueReader upper = c.reader(LayoutContext.UPPER_KEY);
			// LOWER_KEY or UPPER_KEY values replace depth scaling for subset nodes and make the
			// method commit instead of setting the count.
			boolean modified = lower != null || upper != null;
			
			int count = c.nodeCount();
			ListCursor nodes = c.nodeCursor();
			boolean commit = modified;
			while (nodes.valid()) {
				Node n = nodes.currentRecord();
				PlacementData data = rawGraph.placementOf(n);
				boolean contained = this.subsetHelper.contains(n);
				if (flag) {
					commit = contained;
					break;
				}
				if (!contained) {
					// Nodes outside the subset get offset 1 and scale 0 and are not counted.
					data.setOffset(1.0);
					data.setScale(0.0);
					--count;
				} else if (modified) {
					// Offset is clamped below at 0 and scale to the range 0 to 1; a missing reader
					// gives offset 0 or scale 1.
					data.setOffset(lower == null ? 0.0 : Math.max(0.0, lower
							.getDouble(n)));
					data.setScale(upper == null ? 1.0 : Math.min(1.0, Math
							.max(0.0, upper.getDouble(n))));
				} else if (this.subsetHelper.hasDepth(n)) {
					final int depth = this.subsetHelper.getDepth(n);
					// Depth d divides the scale by d squared and sets the offset to 1 - 1/d²;
					// depth 2 gives scale / 4 and offset 0.75.
					data.setScale(data.getScale() / (depth * depth));
					data.setOffset(1.0 - 1.0 / (depth * depth));
				}
				nodes.next();
			}
			
			// with lower/upper values the placement is committed instead of
			// setting the count
			if (commit) {
				rawGraph.commit();
				if (!flag)
					return;
			}
			rawGraph.setCount(count);
		}
	}
}
