package app.graph;

/**
 * The name that the configuration registry knows a HitTester2 by.
 */
public interface rh extends HitTester2 {
}
