package app.graph;

/**
 * Factory for edge paths.
 */
public abstract class PathFactory
{
	/** creates a path for the given node reference */
	abstract EdgePath createAt( final NodeRef node );

	/** creates a path between the two given node references */
	abstract EdgePath createBetween( final NodeRef source, final NodeRef target );

	/** creates a path for the given node */
	abstract EdgePath createForNode( final Node node );

	/** creates a default path */
	abstract EdgePath createDefault();
}
