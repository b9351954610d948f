package layout.constraint;

/**
 * The centers and sizes of the nodes, one entry per node index in each array.
 */
class NodeGeometry
{
    final double[] centerX;
    final double[] centerY;
    final double[] width;
    final double[] height;

    NodeGeometry(double[] centerX, double[] centerY, double[] width, double[] height)
    {
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
    }
}
