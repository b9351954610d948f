package tree.layout;

/**
 * Container class for a child connector and the associated child offset.
 */
class ConnectorOffset {
  final byte connector;
  final int offset;

  /**
   * Constructs the container class <code>ConnectorOffset</code>
   */
  private ConnectorOffset(final byte connector, final int offset) {
    // The constructor is private, so only code inside this class can create instances.
    this.connector = connector;
    this.offset = offset;
  }
}
