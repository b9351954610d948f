package app.graph;

/**
 * A box with a label, which cell painters paint, size and hit-test.
 */
public interface Cell {

    double getX();

    double getY();

    double getWidth();

    double getHeight();

    void setSize(double width, double height);

    String getLabel();
}
