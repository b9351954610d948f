package app.graph;

/**
 * The path that an edge end is routed along: the box that it runs in.
 */
public interface EdgeLayout {
	d.geom.SizedBox getBox();
}
