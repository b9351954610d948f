package tree.layout;

import app.reflect.Edge;
import app.reflect.ValueReader;
import graph.base.Node;
import graph.base.NodeRealizer;
import graph.geom.Size;
import graph.layout.DvsContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The common part of the node placers: the children's subtrees of a node are placed in the cells
 * of the layout grid, where no two nodes share a cell, and the subtree's shape is built from
 * theirs. A subclass decides where the children go in placeSubtree.
 */
abstract class AbstractNodePlacer implements NodePlacer {
  /** The edges to the children leave the bottom of the node and enter the top of each child. */
  static final byte CONNECTOR_BELOW = 0;

  /** The edges to the children leave the bottom of the node and enter the left side of each child. */
  static final byte CONNECTOR_SIDE = 1;

  /** The placer kind, one of the KIND_XXX constants of PlacerFactory. */
  protected final int kind;

  private ValueReader nodeShapes;
  private ValueReader subtreeShapes;

  AbstractNodePlacer(final PlacerConfig config) {
    kind = config.kind;
  }

  public PlacementRecord createPlacement(final LayoutOptions options, final DvsContext layout,
      final Node startNode) {
    return new PlacementRecord(startNode, getChildConnector(startNode), kind);
  }

  public EdgeRoute routeEdge(final ValueReader sourcesAccess, final ValueReader targetsAccess,
      final DvsContext layout, final Node currentNode, final byte sourceConnector) {
    nodeShapes = sourcesAccess;
    subtreeShapes = targetsAccess;
    return placeSubtree(currentNode, sourceConnector);
  }

  /**
   * Centres the node in its cell.
   */
  public void placeNode(final Node node, final NodeRealizer realizer) {
    realizer.setLocation(realizer.getCellX() + (realizer.getCellWidth() - realizer.getWidth()) / 2,
        realizer.getCellY() + (realizer.getCellHeight() - realizer.getHeight()) / 2);
  }

  /**
   * The connector at which the edges to the children of parent leave it.
   */
  protected byte getChildConnector(final Node parent) {
    return CONNECTOR_BELOW;
  }

  /**
   * Places the children's subtrees of the node relative to it and returns the shape of its
   * subtree.
   *
   * @param direction the connector at which the edge from the node's parent leaves the parent
   */
  protected abstract SubtreeResult placeSubtree(Node node, byte direction);

  /**
   * The width and height of the node in cells.
   */
  Size getNodeShape(final Node n) {
    return (Size) nodeShapes.get(n);
  }

  /**
   * The extents of the children's subtrees in the order of the node's out edges, each levelGap
   * rows below the node, not placed yet.
   */
  SiblingExtent[] childExtents(final Node node, final int levelGap) {
    final List children = new ArrayList();
    SiblingExtent left = null;
    for (Edge e = node.firstOut(); e != null; e = e.nextOut()) {
      final EdgeRoute shape = (EdgeRoute) subtreeShapes.get(e);
      if (shape != null) {
        final Node child = e.head();
        left = new SiblingExtent(child, shape, (int) getNodeShape(child).width, levelGap, left);
        children.add(left);
      }
    }
    return (SiblingExtent[]) children.toArray(new SiblingExtent[children.size()]);
  }

  /**
   * The least number of columns from the root of a to the root of b, on the same row, that keeps
   * b right of a on every row that both have; Integer.MIN_VALUE if they share no row.
   */
  static int distance(final EdgeRoute a, final EdgeRoute b) {
    int d = Integer.MIN_VALUE;
    final int rows = Math.min(a.getHeight(), b.getHeight());
    for (int row = 0; row < rows; row++) {
      final int r = a.getRight().get(row);
      final int l = b.getLeft().get(row);
      if (r != OffsetProfile.UNDEFINED && l != OffsetProfile.UNDEFINED) {
        d = Math.max(d, r - l + 1);
      }
    }
    return d;
  }

  /**
   * Places the subtrees side by side on one row, from left to right, each as close to the ones
   * before as they allow; the first child's root goes to column 0. Before the child at gapIndex
   * one column is kept free (-1 for none).
   */
  static void pack(final SiblingExtent[] children, final int gapIndex) {
    int rows = 0;
    for (int i = 0; i < children.length; i++) {
      rows = Math.max(rows, children[i].shape.getHeight());
    }
    // the rightmost column so far on each row
    final int[] contour = new int[rows];
    java.util.Arrays.fill(contour, Integer.MIN_VALUE);
    for (int i = 0; i < children.length; i++) {
      final EdgeRoute shape = children[i].shape;
      int column = Integer.MIN_VALUE;
      for (int row = 0; row < shape.getHeight(); row++) {
        final int l = shape.getLeft().get(row);
        if (contour[row] != Integer.MIN_VALUE && l != OffsetProfile.UNDEFINED) {
          column = Math.max(column, contour[row] - l + 1);
        }
      }
      if (column == Integer.MIN_VALUE) {
        column = i == 0 ? 0
            : (int) (children[i - 1].maxPosition + 1 + children[i].leftExtent);
      }
      if (i == gapIndex) {
        column++;
      }
      children[i].place(column);
      for (int row = 0; row < shape.getHeight(); row++) {
        final int r = shape.getRight().get(row);
        if (r != OffsetProfile.UNDEFINED) {
          contour[row] = Math.max(contour[row], column + r);
        }
      }
    }
  }

  /**
   * The shape of the subtree of the node with its placed children: each child's root goes
   * offsetValue - column columns right of and levelGap rows below the node.
   *
   * @param column the column of the node in the columns of the children
   */
  SubtreeResult combine(final Node node, final SiblingExtent[] children, final int column) {
    final Size own = getNodeShape(node);
    final int width = (int) own.width;
    final int height = (int) own.height;
    int rows = height;
    for (int i = 0; i < children.length; i++) {
      rows = Math.max(rows, (int) children[i].levelGap + children[i].shape.getHeight());
    }
    final OffsetProfile left = new OffsetProfile(rows);
    final OffsetProfile right = new OffsetProfile(rows);
    for (int row = 0; row < height; row++) {
      cover(left, right, row, 0, width - 1);
    }
    final int[][] offsets = new int[children.length][];
    for (int i = 0; i < children.length; i++) {
      final int dx = children[i].column() - column;
      final int dy = (int) children[i].levelGap;
      final EdgeRoute shape = children[i].shape;
      for (int row = 0; row < shape.getHeight(); row++) {
        if (shape.getLeft().get(row) != OffsetProfile.UNDEFINED) {
          cover(left, right, dy + row, dx + shape.getLeft().get(row),
              dx + shape.getRight().get(row));
        }
      }
      offsets[i] = new int[]{dx, dy};
    }
    final SubtreeResult result = new SubtreeResult(left, right);
    for (int i = 0; i < children.length; i++) {
      result.setChildOffset(children[i].node, offsets[i][0], offsets[i][1]);
    }
    return result;
  }

  private static void cover(final OffsetProfile left, final OffsetProfile right, final int row,
      final int from, final int to) {
    if (left.get(row) == OffsetProfile.UNDEFINED) {
      left.set(row, from);
      right.set(row, to);
    } else {
      left.set(row, Math.min(left.get(row), from));
      right.set(row, Math.max(right.get(row), to));
    }
  }

  /**
   * The rows of the node in cells.
   */
  int rowsOf(final Node node) {
    return (int) getNodeShape(node).height;
  }
}
