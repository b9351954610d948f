package app.graph;

import app.reflect.Edge;

/**
 * Adapter between {@link EdgeFilter} and its internal equivalent
 * {@link app.util.EdgeFilter}.
 */
class EdgeFilterAdapter extends app.util.EdgeFilter
{
	private final EdgeFilter filter;

	EdgeFilterAdapter( EdgeFilter filter ){
		this.filter = filter;
	}

	public boolean getBool( final Object e ){
		if ( e instanceof Edge ) {
			final Edge edge = (Edge)e;
			return filter.accepts( edge );
		}
		return false;
	}
}
