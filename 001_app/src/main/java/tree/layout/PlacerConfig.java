package tree.layout;

/**
 * The settings that a node placer is made with: the placer kind (one of the KIND_XXX constants
 * of PlacerFactory).
 */
class PlacerConfig {
  final int kind;

  PlacerConfig(final int kind) {
    this.kind = kind;
  }
}
