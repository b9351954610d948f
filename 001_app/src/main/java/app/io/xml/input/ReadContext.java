package app.io.xml.input;

import org.w3c.dom.Node;

/**
 * The XML node being read and the value that a deserializer made of it (null while none did).
 */
public class ReadContext {
  private final Node node;
  private Object value;

  public ReadContext(Node node) {
    this.node = node;
  }

  public Node getNode() {
    return node;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }
}
