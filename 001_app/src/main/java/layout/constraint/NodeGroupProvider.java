package layout.constraint;

import graph.base.Node;
import graph.layout.DvsContext;

import java.util.List;

/**
 * Provides the node groups used by the constraint layout.
 */
public interface NodeGroupProvider {
	/**
	 * Collects the groups of nodes for the given root.
	 * @return the collected groups
	 * @param context the layout graph
	 * @param layoutRoot the root node
	 */
	List collectGroups(DvsContext context, Node layoutRoot);
	
}
