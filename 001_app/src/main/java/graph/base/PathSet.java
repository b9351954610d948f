package graph.base;

import app.reflect.Point;

/**
 * A list of paths, each a NodeList of the edges from the start of the path to its end.
 */
public class PathSet extends Point {
}
