package app.graph;

import java.awt.RenderingHints;

/**
 * Rendering hint key that accepts only quality hints.
 */
final class QualityHintKey extends RenderingHints.Key {

	QualityHintKey() {
		// Only one live instance per id and class; a second construction throws.
		super(6003);
	}

	public boolean isCompatibleValue(Object value) {
		return value instanceof QualityHint;
	}
}
