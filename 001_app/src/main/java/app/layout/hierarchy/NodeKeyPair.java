/*
 * Pairs a node with a key so the pair can serve as a hash key. Two pairs are equal when they are
 * of the same class and both parts are equal or both null. hashCode combines both parts with
 * factor 31, which keeps it consistent with equals.
 */
package app.layout.hierarchy;

import app.reflect.Node;

class NodeKeyPair {
  private final Node node;
  private final Object key;

  public NodeKeyPair(Node node, Object key) {
    this.node = node;
    this.key = key;
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    else if (o == null || getClass() != o.getClass()) {
      return false;
    }
    else {
      NodeKeyPair that = (NodeKeyPair) o;

      return !(node != null ? !node.equals(that.node) : that.node != null) && !(key != null ? !key.equals(that.key) : that.key != null);

    }
  }

  public int hashCode() {
    int result = node != null ? node.hashCode() : 0;
    result = 31 * result + (key != null ? key.hashCode() : 0);
    return result;
  }
}
