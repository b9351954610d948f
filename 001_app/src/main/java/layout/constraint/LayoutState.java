package layout.constraint;

import app.reflect.Record;

/**
 * The state of one node box in a force layout: besides its center and size, the force of the last
 * iteration, how far it may still move in one step, and whether it has its start position.
 */
final class LayoutState extends LayoutNode
{
    final Vector3 force = new Vector3();
    double temperature;
    // whether the node has its start position
    boolean placed;

    LayoutState(Record node, double x, double y, double width, double height, boolean fixed, double temperature)
    {
        super(x, y, width, height, fixed);
        this.node = node;
        this.temperature = temperature;
    }
}
