package tree.layout;

import graph.base.Node;

/**
 * Factory class for NodePlacer creation by placer kind.
 */
class PlacerFactory {
  /** kind created as DefaultPlacer */
  static final int KIND_DEFAULT = 0;

  /** kind created as LeftPlacer */
  static final int KIND_SIMPLE = 1;

  /** kind created as RightPlacer */
  static final int KIND_SUBTREE = 2;

  /** kind created as CenterPlacer */
  static final int KIND_BALANCED = 3;

  /** kind created as BalancedPlacer */
  static final int KIND_SYMMETRIC = 4;

  /** kind created as SymmetricPlacer */
  static final int KIND_COMPACT = 5;

  /** kind created as CompactPlacer */
  static final int KIND_CUSTOM = 6;

  /**
   * Factory class should not be instantiated
   */
  private PlacerFactory() {
  }
  
  /**
   * Checks whether a given placer kind is valid; for KIND_SUBTREE the
   * given root node is checked as well.
   */
  static boolean isValidPlacement(final Node root, final int kind) {
    if (kind == KIND_SUBTREE) {
        // KIND_SUBTREE is accepted only when every edge of root is counted as a connector, and the
        // range check below is skipped for it.
        return ChildConnectorHelper.countConnectors(root) == root.degree();
    }
    // Every other kind is accepted exactly when it lies in 0..6.
    return kind >= KIND_DEFAULT && kind <= KIND_CUSTOM;
  }

  /**
   * Creates a new NodePlacer for the given kind.
   * @throws IllegalArgumentException if the kind is not within the range
   * of the defined KIND_XXX constants.
   */
  static NodePlacer createPlacer(final int kind) {
    // Each kind maps to the placer class named in the doc comment of the next constant, not its
    // own, so any change here must keep the two lists in step.
    if (kind == KIND_DEFAULT) {
      return new DefaultPlacer();
    } else if (kind == KIND_SIMPLE) {
      return new LeftPlacer();
    } else if (kind == KIND_SUBTREE) {
      return new RightPlacer();
    } else if (kind == KIND_BALANCED) {
      return new CenterPlacer();
    } else if (kind == KIND_SYMMETRIC) {
      return new BalancedPlacer();
    } else if (kind == KIND_COMPACT) {
      return new SymmetricPlacer();
    } else if (kind == KIND_CUSTOM) {
      return new CompactPlacer();
    } else {
      // Any kind outside 0..6 throws here.
      throw new IllegalArgumentException();
    }
  }
}
