package app.io.xml.output;

/**
 * The value to write, the writer it goes to, and whether a serializer has written it.
 */
public class WriteContext {
  private final Object value;
  private final XmlWriter writer;
  private boolean handled;

  public WriteContext(Object value, XmlWriter writer) {
    this.value = value;
    this.writer = writer;
  }

  public Object getValue() {
    return value;
  }

  public XmlWriter getWriter() {
    return writer;
  }

  public boolean isHandled() {
    return handled;
  }

  public void setHandled(boolean handled) {
    this.handled = handled;
  }
}
