package tree.layout;

/**
 * How the tree layout lays out a graph: the space between the cells of its grid, the placer
 * kind of the nodes that have none of their own, and the keys of the data providers that it
 * reads from the graph.
 */
public class LayoutOptions {
  /**
   * Key of a data provider telling for each node whether the edges to its children run straight
   * from it to them, rather than bent at right angles.
   */
  public static final Object ROUTER_KEY = "TreeLayouter.ROUTER_KEY";

  /**
   * Key of a data provider giving for each node its placer: a placer kind (an Integer, one of the
   * KIND_XXX constants of PlacerFactory) or a placer of the user's own (a WrappedPlacer). Nodes
   * without one get the default kind.
   */
  public static final Object PLACER_KEY = "TreeLayouter.PLACER_KEY";

  /** Key under which the layout publishes the sizes of the nodes in cells while it runs. */
  static final Object NODE_SHAPE_KEY = "TreeLayouter.NODE_SHAPE_KEY";

  /** Key under which the layout publishes the shapes of the placed subtrees while it runs. */
  static final Object SUBTREE_SHAPE_KEY = "TreeLayouter.SUBTREE_SHAPE_KEY";

  private double nodeSpacing = 20;
  private double levelSpacing = 40;
  private int defaultKind = PlacerFactory.KIND_DEFAULT;

  /**
   * The space between two columns of the grid.
   */
  public double getNodeSpacing() {
    return nodeSpacing;
  }

  public void setNodeSpacing(final double nodeSpacing) {
    this.nodeSpacing = nodeSpacing;
  }

  /**
   * The space between two rows of the grid.
   */
  public double getLevelSpacing() {
    return levelSpacing;
  }

  public void setLevelSpacing(final double levelSpacing) {
    this.levelSpacing = levelSpacing;
  }

  public int getDefaultKind() {
    return defaultKind;
  }

  /**
   * @throws IllegalArgumentException if the kind is not within the range of the KIND_XXX
   * constants of PlacerFactory.
   */
  public void setDefaultKind(final int kind) {
    if (kind < PlacerFactory.KIND_DEFAULT || kind > PlacerFactory.KIND_CUSTOM) {
      throw new IllegalArgumentException("No placer kind: " + kind);
    }
    defaultKind = kind;
  }
}
