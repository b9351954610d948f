package tree.layout;

/**
 * The shape that a node placer gives the subtree that it placed.
 */
class SubtreeResult extends EdgeRoute {
  SubtreeResult(final OffsetProfile left, final OffsetProfile right) {
    super(left, right);
  }
}
