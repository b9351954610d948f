package app.graph;

/**
 * What a renderer gathers about the edges that it paints in an area: it is cleared, given the area
 * (from minX, minY to maxX, maxY) and handed the figures of the edges in it.
 */
public interface Hint {
	void reset();

	void setBounds(double minX, double minY, double maxX, double maxY);

	/**
	 * How many figures it takes; one that takes none is handed none.
	 */
	int count();

	void add(DrawTarget target);
}
