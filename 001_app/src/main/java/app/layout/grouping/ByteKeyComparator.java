package app.layout.grouping;

import app.reflect.Edge;
import app.util.NumericComparator;
import java.util.Comparator;

/**
 * A comparator to compare edges by primary keys.
 */
final class ByteKeyComparator implements Comparator {

  /**
   * Holds the primary keys.
   */
  final byte[] nodeKeys;

  /**
   * Creates a new primary key comparator for edges.
   * @param nodeKeys key array
   */
  ByteKeyComparator(byte[] nodeKeys) {
    this.nodeKeys = nodeKeys;
  }

  /**
   * Compares two edges by the keys.
   */
  public int compare(Object a, Object b) {
    byte key1 = nodeKeys[((Edge)a).index()];
    byte key2 = nodeKeys[((Edge)b).index()];
    // Key -2 sorts after every other key and two -2 keys are equal. For example, keys -2, 3, -1
    // sort as -1, 3, -2.
    if (key1 == -2) {
      if (key2 == -2) {
        return 0;
      }
      return 1;
    } else if (key2 == -2) {
      return -1;
    }
    return NumericComparator.compare(key1, key2);
  }
}
