package d.d;

/**
 * The name that the configuration registry loads app.graph.ix by.
 */
public interface ix extends app.graph.ix {
}
