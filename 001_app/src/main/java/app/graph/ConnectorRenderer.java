package app.graph;

/**
 * A connector shown in a view: a line that starts at an offset from the view's origin, runs by
 * a delta and ends in a marker of the given size.
 */
class ConnectorRenderer {

    private final GraphContext target;
    private final double offsetX;
    private final double offsetY;
    private final double deltaX;
    private final double deltaY;
    private final double width;
    private final double height;

    ConnectorRenderer(GraphContext target, double offsetX, double offsetY, double deltaX, double deltaY,
                      double width, double height) {
        this.target = target;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.width = width;
        this.height = height;
    }

    static GraphContext getTarget(ConnectorRenderer r) {
        return r.target;
    }

    static double getOffsetX(ConnectorRenderer r) {
        return r.offsetX;
    }

    static double getOffsetY(ConnectorRenderer r) {
        return r.offsetY;
    }

    static double getDeltaX(ConnectorRenderer r) {
        return r.deltaX;
    }

    static double getDeltaY(ConnectorRenderer r) {
        return r.deltaY;
    }

    static double getWidth(ConnectorRenderer r) {
        return r.width;
    }

    static double getHeight(ConnectorRenderer r) {
        return r.height;
    }
}
