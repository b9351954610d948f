package app.layout.grouping;

/**
 * The name under which an ArrayNodeList makes its layers.
 */
final class ListEntryImpl extends LeafState {

  ListEntryImpl(ArrayNodeList nodes, byte type, int index) {
    super(nodes, type, index);
  }
}
