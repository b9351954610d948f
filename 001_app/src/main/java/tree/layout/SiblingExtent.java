package tree.layout;

import graph.base.Node;

/**
 * The extent of a child's subtree among the subtrees of its siblings, in columns of the layout
 * grid: left of the child's root, the root itself and right of it. Once the subtree is placed,
 * offsetValue is the column of the child's root and minPosition and maxPosition are the outermost
 * columns of the subtree.
 */
class SiblingExtent extends NodeExtent {
  final Node node;
  final EdgeRoute shape;

  /**
   * @param node the child
   * @param shape the shape of the child's subtree
   * @param width the width of the child in columns
   * @param levelGap the rows from the parent's top row to the child's
   * @param left the extent of the sibling before, or null for the first child
   */
  SiblingExtent(final Node node, final EdgeRoute shape, final int width, final double levelGap,
      final SiblingExtent left) {
    super(levelGap);
    this.node = node;
    this.shape = shape;
    leftExtent = -shape.minLeft();
    centerExtent = width;
    rightExtent = Math.max(0, shape.maxRight() - (width - 1));
    leftSibling = left;
  }

  /**
   * Puts the child's root at the column.
   */
  void place(final int column) {
    offsetValue = column;
    minPosition = column - leftExtent;
    maxPosition = column + centerExtent - 1 + rightExtent;
    finished = true;
  }

  int column() {
    return (int) offsetValue;
  }
}
