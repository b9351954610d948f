package app.graph;

/**
 * A guide line that an edge end may snap to: the coordinate it snaps to (x for a vertical guide, y
 * otherwise) and its score, higher the nearer the guide lies.
 */
final class RouteCandidate {

	final double score;

	final GuideUtils guide;

	final boolean vertical;

	final double value;

	private RouteCandidate(double score, GuideUtils guide, boolean vertical, double value) {
		this.score = score;
		this.guide = guide;
		this.vertical = vertical;
		this.value = value;
	}

	static RouteCandidate create(double score, GuideUtils guide, boolean vertical, double value) {
		return new RouteCandidate(score, guide, vertical, value);
	}
}
