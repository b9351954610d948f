/*
 * Keeps the two end statuses given at construction beside the base info's context, keys, weights
 * and depth, and returns them unchanged as the statuses that EdgeInfo asks for.
 */
package app.layout.grouping;

import app.layout.EdgeStatus;

/**
 * An info with a fixed status at each end.
 */
class BaseNode extends BaseStyleNode {

    private final EdgeStatus startStatus;

    private final EdgeStatus endStatus;

    BaseNode(LayoutContext context, Object firstKey, Object secondKey, EdgeStatus startStatus,
            EdgeStatus endStatus, double firstWeight, double secondWeight, int depth) {
        // The base constructor takes the first weight before the keys, so the arguments are passed
        // in a different order than this constructor receives them.
        super(context, firstWeight, firstKey, secondKey, secondWeight, depth);
        this.startStatus = startStatus;
        this.endStatus = endStatus;
    }

    public EdgeStatus getStartStatus() {
        return startStatus;
    }

    public EdgeStatus getEndStatus() {
        return endStatus;
    }
}
