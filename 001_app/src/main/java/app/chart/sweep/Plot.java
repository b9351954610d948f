package app.chart.sweep;

/**
 * What a sweep for free space looks for and how it sees the obstacles: the size of the item to be
 * placed, whose larger side, rounded up to the grid when snapping, pads the boxes of the unselected
 * nodes, and whose height is the thickness of the bands along path segments and box sides; whether
 * each path segment blocks only the sweep across which it mostly runs, and whether the selected
 * nodes block with all four sides of their boxes.
 */
class Plot
{
  private final double width;
  private final double height;
  private final double step;
  private final boolean snapping;
  private final boolean paths;
  private final boolean boxes;

  /**
   * @param width    width of the item to be placed
   * @param height   height of the item to be placed
   * @param step     the grid step, used when snapping and greater than 1
   * @param snapping whether the padding is rounded up to the grid
   * @param paths    whether a slanted path segment blocks only the sweep across which it mostly
   *                 runs, rather than both
   * @param boxes    whether a selected node blocks with all four sides of its box, rather than with
   *                 the two sides across the sweep
   */
  Plot(final double width, final double height, final double step, final boolean snapping,
       final boolean paths, final boolean boxes)
  {
    this.width = width;
    this.height = height;
    this.step = step;
    this.snapping = snapping;
    this.paths = paths;
    this.boxes = boxes;
  }

  double getWidth()
  {
    return width;
  }

  double getHeight()
  {
    return height;
  }

  double getStep()
  {
    return step;
  }

  boolean isSnapping()
  {
    return snapping;
  }

  boolean hasPaths()
  {
    return paths;
  }

  boolean hasBoxes()
  {
    return boxes;
  }
} // class Plot
