package graph.base;

/**
 * A node as a layout realizes it: the cell that the layout gives the node, the node's own width
 * and height, and the upper left corner chosen for the node in its cell, at first the cell's.
 */
public class NodeRealizer {

    private final double cellX;

    private final double cellY;

    private final double cellWidth;

    private final double cellHeight;

    private final double width;

    private final double height;

    private double x;

    private double y;

    public NodeRealizer(double cellX, double cellY, double cellWidth, double cellHeight, double width,
            double height) {
        this.cellX = cellX;
        this.cellY = cellY;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.width = width;
        this.height = height;
        this.x = cellX;
        this.y = cellY;
    }

    public double getCellX() {
        return cellX;
    }

    public double getCellY() {
        return cellY;
    }

    public double getCellWidth() {
        return cellWidth;
    }

    public double getCellHeight() {
        return cellHeight;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /**
     * The upper left corner of the node
     */
    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
