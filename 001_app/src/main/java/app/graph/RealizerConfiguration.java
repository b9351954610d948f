package app.graph;

/**
 * The name that the configuration registry gives a node configuration.
 */
final class RealizerConfiguration extends NodeRealizer {

	RealizerConfiguration(String name) {
		super(name);
	}
}
