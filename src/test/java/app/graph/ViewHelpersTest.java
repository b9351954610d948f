/*
 * Exercises small helpers of the graph view and reads each result back from the graph, or from the
 * vectors, maps and lists handed to the helper. The shared CommandHandler field is fresh for every
 * test, because JUnit makes a new instance per test method. PathMotion writes a position and a
 * tangent into the vectors it was given. The selection helpers read and write the graph's
 * selection. The factories build or copy nodes and edges. The style provider falls back from a
 * secondary source to the graph's figures. The memento and the visitor hold state between their
 * paired calls.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Points;
import app.geom.Vector;
import app.paint.GraphFactory;
import app.reflect.Edge;
import app.reflect.Element;
import app.reflect.Graph;
import app.reflect.NodeList;
import app.reflect.Record;
import app.reflect.Vertex;
import app.style.EdgeDecorator;
import app.style.EdgeStyle;
import app.style.NodeBox;
import app.style.NodeDecorator;
import app.style.StyleProvider;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ViewHelpersTest {
  private final CommandHandler graph = new CommandHandler();

  @Test
  void aPathMotionMovesAlongTheFlattenedPathByItsShareOfTheLength() {
    GeneralPath path = new GeneralPath();
    path.moveTo(0, 0);
    path.lineTo(30, 0);
    path.lineTo(30, 10);
    Vector pos = Points.of(-1, -1), tangent = Points.of(0, 0);
    PathMotion motion = new PathMotion(path, false, pos, tangent, null, 0);
    motion.start();
    // The fractions are cumulative shares of the length. The segments are 30 and 10 long, 40 in
    // all, so the corner lies at 30/40 = 0.75.
    assertArrayEquals(new double[] {0, 0.75, 1}, motion.fractions, 1e-9);
    // After start, and before any interpolate, the tangent holds the raw, unnormalised first
    // segment (30, 0).
    assertEquals(30, tangent.getX(), 1e-9); // the raw first segment
    // 0.5 of 40 is 20, which lies on the first segment, so the position is (20, 0) and the unit
    // tangent is (1, 0).
    motion.interpolate(0.5);
    assertEquals(20, pos.getX(), 1e-9);
    assertEquals(0, pos.getY(), 1e-9);
    assertEquals(1, tangent.getX(), 1e-9);
    // At 0.75 the segments meet; the average of (1, 0) and (0, 1) is (0.5, 0.5).
    motion.interpolate(0.75); // the shared corner averages both directions
    assertEquals(0.5, tangent.getX(), 1e-9);
    assertEquals(0.5, tangent.getY(), 1e-9);
    // A fraction past 1 leaves the point at the path's end (30, 10) with the tangent of the last
    // segment.
    motion.interpolate(2);
    assertEquals(30, pos.getX(), 1e-9);
    assertEquals(10, pos.getY(), 1e-9);
    assertEquals(1, tangent.getY(), 1e-9);
  }

  @Test
  void aReversedOrEmptyPathMotionStartsAtTheEndOrStaysStill() {
    GeneralPath path = new GeneralPath();
    path.moveTo(0, 0);
    path.lineTo(10, 0);
    Vector pos = Points.of(5, 5), tangent = Points.of(0, 0);
    // Reversed, start puts the point at the path's end, (10, 0), and the motion runs backwards,
    // giving a tangent of -1 in x.
    PathMotion back = new PathMotion(path, true, pos, tangent, null, 0);
    back.start();
    assertEquals(10, pos.getX(), 1e-9);
    back.interpolate(0.5);
    assertEquals(5, pos.getX(), 1e-9);
    assertEquals(-1, tangent.getX(), 1e-9);
    // stop drops the flattened points.
    back.stop();
    assertNull(back.points);

    Vector still = Points.of(5, 5);
    // An empty path has no segments, so the position is never moved.
    PathMotion none = new PathMotion(new GeneralPath(), false, still, tangent, null, 0);
    none.start();
    none.interpolate(0.5);
    assertEquals(Points.of(5, 5), still);
  }

  @Test
  void aFractionStoresTheComplementUnlessFlipped() {
    // An unflipped Fraction starts at 1 and stores the complement: set to 0.25 it reads 0.75. A
    // flipped one starts at 0 and stores the value as given.
    Fraction plain = new Fraction(false), flipped = new Fraction(true);
    assertEquals(1, plain.getValue());
    assertEquals(0, flipped.getValue());
    plain.setValue(0.25);
    flipped.setValue(0.25);
    assertEquals(0.75, plain.getValue());
    assertEquals(0.25, flipped.getValue());
  }

  @Test
  void theSelectionBindingAndTheBendFilterReadAndWriteTheGraphsSelection() {
    Record r = graph.createNode();
    GraphSelectionBinding binding = new GraphSelectionBinding(graph);
    binding.setBool(r, true);
    assertTrue(graph.isSelected(r));
    assertTrue(binding.getBool(r));
    binding.setBool(r, false);
    assertFalse(graph.isSelected(r));
    // The binding casts its argument to a node, so a string fails.
    assertThrows(ClassCastException.class, () -> binding.setBool("no node", true));

    BendPoint bend = new BendPoint(1, 2);
    GraphNodeFilter filter = new GraphNodeFilter(graph);
    // The filter accepts a bend only while the graph has it selected.
    assertFalse(filter.accept(bend));
    graph.setSelected(bend, true);
    assertTrue(filter.accept(bend));
  }

  @Test
  void theDefaultNodeFactoryMakesGraphsWithFiguredNodesAndEdges() {
    // createNode here returns a CommandHandler, which then serves as the parent graph for getChild
    // and createEdge.
    DefaultNodeFactory factory = new DefaultNodeFactory();
    Element parent = factory.createNode("ignored");
    CommandHandler made = (CommandHandler) parent;
    Vertex a = factory.getChild(parent, null), b = factory.getChild(parent, null);
    Edge e = factory.createEdge(parent, a, b, null);
    assertEquals(2, made.nodeCount());
    assertSame(a, e.source());
    assertSame(b, e.target());
    assertTrue(made.getNode((Record) a) != null);
  }

  @Test
  void aDelegatingFactoryNotesEveryCopyAndItsOriginal() {
    // A bare factory that makes plain nodes and edges; its copyGraph methods do nothing.
    GraphFactory plain = new GraphFactory() {
      public Vertex createNode(Graph g, Vertex n) { return g.createNode(); }
      public Edge createEdge(Graph g, Vertex s, Vertex t, Edge e) { return g.createEdge((Record) s, (Record) t); }
      public Graph createGraph() { return new Graph(); }
      public void copyGraph(Graph d, Graph s, Map a, Map b) {}
      public void copyGraph(Graph d, Graph s) {}
    };
    Map sourceOf = new HashMap(), copyOf = new HashMap(), edgeSourceOf = new HashMap();
    NodeList collected = new NodeList();
    DelegatingFactory factory = new DelegatingFactory(plain, collected, sourceOf, copyOf, edgeSourceOf);
    Record a = graph.createNode(), b = graph.createNode();
    Edge ab = graph.createEdge(a, b);
    Graph into = factory.createGraph();
    Vertex a2 = factory.createNode(into, a), b2 = factory.createNode(into, b);
    Edge copy = factory.createEdge(into, a2, b2, ab);
    // sourceOf maps a copy to its original, copyOf maps an original to its copy, and edgeSourceOf
    // maps a copied edge to its original edge. After two node copies and one edge copy, collected
    // holds a single entry.
    assertSame(a, sourceOf.get(a2));
    assertSame(b2, copyOf.get(b));
    assertSame(ab, edgeSourceOf.get(copy));
    assertEquals(1, collected.size());
  }

  @Test
  void aCachedStyleProviderAnswersRecordedItemsFromTheSecondaryAndOthersFromTheView() {
    Record a = graph.createNode(), b = graph.createNode();
    Edge ab = graph.createEdge(a, b);
    NodeBox secondaryBox = new NodeBox() {};
    List<Object> asked = new ArrayList<>();
    // The secondary logs every node it is asked about and throws for b, which tests the fallback
    // path.
    StyleProvider secondary = new StyleProvider() {
      public NodeBox getNodeStyle(Object node) {
        asked.add(node);
        if (node == b) throw new NullPointerException();
        return secondaryBox;
      }
      public EdgeStyle getEdgeStyle(Object edge) { return null; }
      public NodeDecorator[] getNodeDecorators(Object node) { return null; }
      public EdgeDecorator[] getEdgeDecorators(Object edge) { return null; }
      public Rectangle computeBounds() { return new Rectangle(0, 0, 10, 10); }
    };
    // a and b exist when the provider is built; c is made afterwards.
    CachedStyleProvider styles = new CachedStyleProvider(graph, secondary);
    Record c = graph.createNode();
    graph.getNode(c).setLocation(100, 50);
    assertSame(secondaryBox, styles.getNodeStyle(a));
    assertSame(graph.getNode(b), styles.getNodeStyle(b)); // the secondary failed
    // c was added after the provider was built, so the secondary is never asked and the graph's
    // figure answers. That is why asked holds only a and b.
    assertSame(graph.getNode(c), styles.getNodeStyle(c)); // added later: not asked
    assertEquals(List.of(a, b), asked);
    assertNull(styles.getEdgeStyle(ab));
    assertEquals(0, styles.getNodeDecorators(c).length);
    // only the figure added later enlarges the secondary's bounds
    assertEquals(new Rectangle(0, 0, 130, 80), styles.computeBounds());
  }

  @Test
  void aPositionMementoParksTheNodeAndPutsItBack() {
    Node node = graph.getNode(graph.createNode());
    node.setLocation(40, 60);
    PositionMemento memento = new PositionMemento(new ShowPopupTask(), node);
    // activate parks the node at x 0 and marks it as dragging.
    memento.activate();
    assertEquals(0, node.getX());
    assertTrue(node.isDragging());
    node.setLocation(5, 5);
    // deactivate restores the saved (40, 60), overriding the move to (5, 5) made in between.
    memento.deactivate();
    assertEquals(40, node.getX());
    assertEquals(60, memento.getY());
  }

  @Test
  void aCollectingVisitorKeepsWhatLiesWithinItsDepth() {
    List<Object> nodes = new ArrayList<>(), edges = new ArrayList<>();
    // The limit is 2, so steps at depth 1 are kept freely; at depth 2 only edges back to a node
    // already collected are kept.
    CollectingVisitor visitor = new CollectingVisitor(nodes, edges, 2);
    Element start = new CommandHandler(), near = new CommandHandler(), far = new CommandHandler();
    Edge e1 = graph.createEdge(graph.createNode(), graph.createNode());
    Edge e2 = graph.createEdge(graph.createNode(), graph.createNode());
    Edge back = graph.createEdge(graph.createNode(), graph.createNode());
    visitor.collect(start);
    assertTrue(visitor.onEnter(start, e1, near, 1));
    visitor.onLeave(start, e1, near, 1);
    assertTrue(visitor.onEnter(near, e2, far, 2));
    visitor.onLeave(near, e2, far, 2);
    // back returns to start, which is already collected, so it is kept even at the limit; e2 and
    // far at depth 2 are not.
    visitor.onLeave(near, back, start, 2); // too deep, but its end was collected
    assertEquals(List.of(start, near), nodes);
    assertEquals(List.of(e1, back), edges);
  }
}
