package app.graph;

/**
 * Told when a pulse of a node figure starts and when it has ended.
 */
public interface PulseListener {
	void pulseStarted(Node node);

	void pulseEnded(Node node);
}
