package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.jupiter.api.Test;

class DelegatingNodeTest {
  private final DelegatingNode proxy = new DelegatingNode();
  private final Node red = new Node(), green = new Node();

  DelegatingNodeTest() {
    red.setFillColor(Color.red);
    green.setFillColor(Color.green);
    proxy.addChild(red);
    proxy.addChild(green);
  }

  private int paintedAt(Node node, int x, int y) {
    BufferedImage img = new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    node.paint(g);
    g.dispose();
    return img.getRGB(x, y);
  }

  @Test
  void theProxyShowsAndMovesTheChosenFigureAndOtherwiseItself() {
    proxy.setRealizer(red);
    assertEquals(Color.red.getRGB(), paintedAt(proxy, 10, 10));
    proxy.setRealizer(green);
    proxy.setLocation(100, 0); // moves the chosen figure only
    assertEquals(100.0, green.getX());
    assertEquals(0.0, red.getX());
    assertEquals(Color.green.getRGB(), paintedAt(proxy, 110, 10));

    proxy.setRealizer(proxy); // itself: no figure is chosen
    assertNull(proxy.getRealizer());
    assertEquals(new Color(255, 204, 0).getRGB(), paintedAt(proxy, 10, 10));

    proxy.setRealizer(green);
    DelegatingNode copy = new DelegatingNode(proxy);
    assertEquals(2, copy.getChildCount());
    assertEquals(Color.green, copy.getRealizer().getFillColor());
    assertEquals(false, copy.getRealizer() == green);
  }

  /** The proxy that reading what {@code written} writes makes. */
  private static DelegatingNode readBack(DelegatingNode written) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      written.writeState(out);
    }
    DelegatingNode read = new DelegatingNode();
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
      read.readState(in);
    }
    return read;
  }

  @Test
  void theProxyIsWrittenAndReadBackWithItsFiguresAndTheChosenOne() throws Exception {
    proxy.setRealizer(green);
    green.setLocation(40, 5);
    DelegatingNode read = readBack(proxy);
    assertEquals(2, read.getChildCount());
    assertEquals(Color.red, read.getChild(0).getFillColor());
    assertEquals(40.0, read.getRealizer().getX());
    assertEquals(Color.green, read.getFillColor());

    // a proxy without figures is read back without a chosen one
    assertNull(readBack(new DelegatingNode()).getRealizer());
  }
}
