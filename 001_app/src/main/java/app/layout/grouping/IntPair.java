package app.layout.grouping;

/**
 * A pair of <i>int</i> values.
 */
class IntPair {
  /**
   * Holds the first part of the pair.
   */
  private final int first;
  
  /**
   * Holds the second part of the pair.
   */
  private final int second;
  
  /**
   * Creates a new instance with the given values.
   * @param first the first part
   * @param second the second part
   */
  IntPair(int first, int second) {
    // Both values are final. equals is not overridden, so pairs with the same values are still
    // distinct objects.
    this.first = first;
    this.second = second;
  }
  
  /**
   * Returns the second part of the pair.
   */
  public int getSecond() {
    return second;
  }
  
  /**
   * Returns the first part of the pair.
   */
  public int getFirst() {
    return first;
  }
}
