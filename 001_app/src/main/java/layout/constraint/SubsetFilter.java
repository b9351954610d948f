package layout.constraint;

import graph.util.EdgeFilter;

/**
 * A boolean map that answers true for all nodes not on the list of subset
 * nodes.
 */
class SubsetFilter extends EdgeFilter {
	private final SubsetHelper subsetHelper;
	private final LayoutContext context;

	/**
	 * Create a new map.
	 * @param context the layout context
	 * @param helper the subset helper
	 */
	SubsetFilter(LayoutContext context, SubsetHelper helper) {
		this.context = context;
		this.subsetHelper = helper;
	}
	
	/**
	 * False for every node when no helper is set; otherwise true exactly for nodes outside the
	 * subset.
	 */
	public boolean getBool(Object dataHolder) {
		return this.subsetHelper != null && !this.subsetHelper.contains(dataHolder);
	}
}
