package d.d;

/**
 * The name that the configuration registry loads the type of a HitTester2 by.
 */
public interface rh extends app.graph.HitTester2 {
}
