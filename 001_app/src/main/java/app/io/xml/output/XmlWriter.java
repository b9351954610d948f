package app.io.xml.output;

import java.util.ArrayDeque;
import java.util.Deque;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes elements and their attributes below a node of a DOM document. An element is started, given
 * its attributes and ended; elements started before the end of another are its children.
 */
public class XmlWriter {
  private final Document document;
  private final Deque open = new ArrayDeque();

  public XmlWriter(Node parent) {
    document = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
    open.push(parent);
  }

  public void writeStart(String localName, String namespace) {
    Element element = document.createElementNS(namespace, localName);
    ((Node) open.peek()).appendChild(element);
    open.push(element);
  }

  public void writeAttribute(String name, double value) {
    ((Element) open.peek()).setAttribute(name, String.valueOf(value));
  }

  public void writeAttribute(String name, int value) {
    ((Element) open.peek()).setAttribute(name, String.valueOf(value));
  }

  public void writeEnd() {
    open.pop();
  }
}
