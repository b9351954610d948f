/*
 * Serializable holder of a count that starts at zero and an index map that starts empty.
 */
package app.layout.hierarchy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class SerialState implements Serializable {
  int count = 0;
  Map indices = new HashMap();
}
