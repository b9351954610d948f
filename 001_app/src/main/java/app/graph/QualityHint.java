package app.graph;

/**
 * A rendering quality level: positive levels paint with antialiasing.
 */
final class QualityHint {
	final int level;

	QualityHint(int level) {
		this.level = level;
	}
}
