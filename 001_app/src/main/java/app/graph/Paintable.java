package app.graph;

/**
 * A painter that an animation shows and boxes.
 */
interface Paintable extends Painter {
}
