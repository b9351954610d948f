package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class RealizerConfigRegistryTest {
  private final RealizerConfigRegistry registry = GraphNode.getFactory();
  private final List<String> refreshed = new ArrayList<>();

  private final d.d.ix redBox = new d.d.ix() {
    public void paint(Node node, Graphics2D g) {
    }

    public void paintDecorated(Node node, Graphics2D g) {
      g.setColor(Color.red);
      g.fill(node.getBounds());
    }
  };

  private int paintedAt(Node node, int x, int y) {
    BufferedImage img = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    node.paint(g);
    g.dispose();
    return img.getRGB(x, y);
  }

  @Test
  void aNamedConfigurationGivesItsFiguresItsHandlers() {
    Map handlers = registry.createParameterMap();
    handlers.put(d.d.ix.class, redBox);
    handlers.put(d.d.DN.class, (d.d.DN) node -> refreshed.add(node.getLabel()));
    registry.addConfiguration("red", handlers);

    GraphNode node = new GraphNode("red");
    assertEquals(List.of("red"), refreshed);
    assertEquals(Color.red.getRGB(), paintedAt(node, 10, 10));
    assertSame(redBox, registry.lookupByType("red", d.d.ix.class));
    assertNull(registry.lookupByType("red", d.d.kG.class));
    assertNull(registry.lookupByType("blue", d.d.ix.class));
    registry.setRealizerConfiguration(node, "red"); // the same configuration again tells nobody
    assertEquals(1, refreshed.size());

    GraphNode plain = new GraphNode();
    assertEquals(new Color(255, 204, 0).getRGB(), paintedAt(plain, 10, 10)); // the figure's own paint
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new GraphNode("blue"));
    assertEquals("Given configuration for GenericNodeRealizer does not exist: \"blue\"", e.getMessage());
    registry.removeConfiguration("red");
    assertEquals(false, registry.getConfigurationNames().contains("red"));
  }

  @Test
  void aFigureIsWrittenAndReadBackWithItsConfigurationAndTags() throws Exception {
    registry.addConfiguration("plain", registry.createParameterMap());
    GraphNode node = new GraphNode("plain");
    node.setLocation(5, 6);
    node.setTag("weight", 3);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      node.writeData(out);
    }
    GraphNode copy = new GraphNode();
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
      copy.readData(in);
    }
    assertEquals("plain", copy.getLabel());
    assertEquals(5.0, copy.getX());
    assertEquals(3, copy.getTag("weight"));
  }
}
