package tree.layout;

import graph.base.Node;
import graph.base.NodeRealizer;
import app.reflect.ValueReader;
import graph.layout.DvsContext;

/**
 * Handler for custom NodePlacer objects that allows to delegate specific
 * methods to the user's implementation.
 */
class WrappedNodePlacer extends AbstractNodePlacer {
  // the wrapped placer
  private final WrappedPlacer wrappedPlacer;
  // the layouter owning this placer
  private final TreeLayouter layouter;

  /**
   * Creates a new WrappedNodePlacer for a given layouter and wrapped placer
   */
  public WrappedNodePlacer(final TreeLayouter layouter,
      final WrappedPlacer wrappedPlacer, final PlacerConfig config) {
    // The parent receives the config before the owner and delegate are stored, so nothing in the
    // parent constructor can reach them.
    super(config);
    this.layouter = layouter;
    this.wrappedPlacer = wrappedPlacer;
  }

  /**
   * Delegates <code>placeNode</code> to the user implementation
   */
  public void placeNode(final Node node, final NodeRealizer realizer) {
    wrappedPlacer.placeNode(node, realizer);
  }

  /**
   * This method should not be called on a WrappedNodePlacer
   */
  protected byte getChildConnector(final Node parent) {
    // the wrapped placer determines the child connector
    throw new UnsupportedOperationException(
        "This method should not be reached since the wrapped NodePlacer "
            + "determines the child connector.");
  }

  /**
   * Delegates <code>routeEdge</code> to the user implementation
   */
  public EdgeRoute routeEdge(final ValueReader sourcesAccess,
      final ValueReader targetsAccess,
      final DvsContext layout, final Node currentNode,
      final byte sourceConnector) {
    // the source accessor is wrapped before delegating
    final WrappedValueReader wrappedSourcesAccess
        = new WrappedValueReader(this, sourcesAccess);
    // Only the source accessor is wrapped; the target accessor is passed through as given.
    return wrappedPlacer.routeEdge(wrappedSourcesAccess, targetsAccess,
        layout, currentNode, sourceConnector);
  }

  /**
   * This method should not be called on a WrappedNodePlacer
   */
  protected SubtreeResult placeSubtree(final Node node, final byte direction) {
    // the wrapped placer places the subtree
    throw new UnsupportedOperationException(
        "This method should not be reached since the wrapped NodePlacer "
            + "places the subtree.");
  }

  /**
   * Delegates creation of the placement to the wrapped placer and wraps
   * the result in a SubtreePlacement.
   */
  public PlacementRecord createPlacement(
      final LayoutOptions options, final DvsContext layout,
      final Node startNode) {
    // The delegate builds the placement; the result is wrapped together with this placer and its
    // kind, so later calls come back through this wrapper.
    return new SubtreePlacement(this,
        wrappedPlacer.createPlacement(options, layout, startNode),
        options, layout, startNode, kind);
  }

  // access to the layouter owning this object
  static TreeLayouter getOwner(final WrappedNodePlacer instance) {
    // This is static package access to the owning layouter; a null instance throws
    // NullPointerException.
    return instance.layouter;
  }
}
