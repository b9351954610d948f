package app.layout.grouping;

import app.layout.PortConstraint;
import app.reflect.Edge;

/**
 * Sets a port constraint at one end of an edge into its layout data, where that data takes a port.
 */
class PortConstraintAssigner {

    private final NodeWrapper layoutData;

    PortConstraintAssigner(NodeWrapper layoutData) {
        this.layoutData = layoutData;
    }

    void assign(Edge edge, boolean atTarget, PortConstraint constraint) {
        NodeLayoutData data = layoutData.getEdgeData(edge);
        if (data instanceof MutableLayoutData) {
            ((MutableLayoutData) data).withPort(!atTarget, constraint);
        }
    }
}
