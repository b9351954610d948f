package graph.util;

/**
 * A data provider that computes its values; the other name of {@link app.util.EdgeFilter}.
 */
public abstract class EdgeFilter extends app.util.EdgeFilter {
}
