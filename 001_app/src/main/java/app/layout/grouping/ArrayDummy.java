package app.layout.grouping;

import app.reflect.Edge;

/**
 * Representation of a block with two sizes and the edges that end in it.
 */
class ArrayDummy extends AbstractVertex {

  /**
   * Holds the edges of the dummy.
   */
  final Edge[] nodes;

  /**
   * Holds the respective sizes.
   */
  final double sizeA, sizeB;

  /**
   * Creates a new dummy for array blocks.
   * @param sizeB the size of the enclosing box
   * @param sizeA the size of the covered part of the box
   * @param nodes the edges that cover the array block
   * @param layerGroup the layer group in which this node is placed
   */
  ArrayDummy(
      double sizeB,
      double sizeA,
      Edge[] nodes,
      LayerGroup layerGroup)
  {
    // Note the argument order: sizeB comes before sizeA.
    super((byte) 11, null, layerGroup, null);
    // The array is stored as given, so later changes by the caller show through here.
    this.nodes = nodes;
    this.sizeA = sizeA;
    this.sizeB = sizeB;
  }
}
