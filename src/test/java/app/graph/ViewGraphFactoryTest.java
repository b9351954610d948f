/*
 * Checks that ViewGraphFactory gives copies made from a ViewGraph copies of their figures: bounds,
 * label, bends and visibility. Copies of plain Graph items, or of templates that are no nodes, get
 * default figures. The constructor builds a source graph of two nodes and one bent, hidden edge,
 * and the tests copy it through both the createNode/createEdge and the newVertex/newEdge entry
 * points. They also show that copying view items into a plain Graph fails, and that newGraph
 * returns a ViewGraph for either kind of source.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Record;
import app.reflect.Vertex;
import org.junit.jupiter.api.Test;

class ViewGraphFactoryTest {

  private final ViewGraphFactory factory = new ViewGraphFactory();
  private final ViewGraph source = new ViewGraph();
  private final Record a = source.createNode();
  private final Record b = source.createNode();
  private final Edge ab = source.createEdge(a, b);

  /**
   * Field initializers run before this body, so a, b and ab already exist. Each attribute set here
   * differs from a fresh figure's, so a copy that kept the defaults would fail the assertions.
   */
  ViewGraphFactoryTest() {
    source.getNode(a).setLocation(10, 20);
    source.getNode(a).setLabelText("a");
    source.getNode(b).setLocation(200, 20);
    source.edgeTargetOf(ab).addPoint(100, 80);
    source.edgeTargetOf(ab).visible = false;
  }

  @Test
  void copiesOfViewGraphNodesAndEdgesTakeTheirFigures() {
    // The cast pins down that createGraph makes view graphs.
    ViewGraph into = (ViewGraph) factory.createGraph();
    Vertex a2 = factory.createNode(into, a);
    Vertex b2 = factory.newVertex(into, b);
    Edge copy = factory.createEdge(into, a2, b2, ab);

    Node figure = into.getNode((Record) a2);
    // The copy is a new figure with equal bounds, not the source's own figure.
    assertNotSame(source.getNode(a), figure);
    assertEquals(source.getNode(a).getBounds(), figure.getBounds());
    assertEquals("a", figure.getLabel());
    assertSame(source, source.getNode(a).container); // the original stays with its graph
    assertEquals(200, into.getNode((Record) b2).getX());

    NodeRef edgeFigure = into.edgeTargetOf(copy);
    assertSame(copy, edgeFigure.getEdge());
    assertSame(a2, copy.source());
    // The single bend at (100, 80) and the hidden flag both carry over.
    assertEquals(1, edgeFigure.getBends().size());
    assertEquals(100, edgeFigure.getBends().first().getX());
    assertEquals(80, edgeFigure.getBends().first().getY());
    assertFalse(edgeFigure.isVisible());
    // the bends are the copy's own
    edgeFigure.addPoint(1, 1);
    assertEquals(1, source.edgeTargetOf(ab).getBends().size());

    // newEdge copies the bends of its template just as createEdge does.
    Edge second = factory.newEdge(into, b2, a2, ab);
    assertEquals(1, into.edgeTargetOf(second).getBends().size());
  }

  @Test
  void itemsOfOtherGraphsAndOtherTemplatesGetPlainCopies() {
    Graph plain = new Graph();
    Record p = plain.createNode(), q = plain.createNode();
    Edge pq = plain.createEdge(p, q);

    ViewGraph into = new ViewGraph();
    Vertex p2 = factory.createNode(into, p);
    // A string template is no node, so this vertex gets a default figure.
    Vertex q2 = factory.newVertex(into, "not a node");
    Edge plainCopy = factory.createEdge(into, p2, q2, pq);
    // A fresh Node's bounds serve as the default to compare against.
    assertEquals(new Node().getBounds(), into.getNode((Record) p2).getBounds());
    assertEquals(new Node().getBounds(), into.getNode((Record) q2).getBounds());
    assertEquals(0, into.edgeTargetOf(plainCopy).getBends().size());
    assertEquals(0, into.edgeTargetOf(factory.newEdge(into, q2, p2, pq)).getBends().size());

    // a view graph's items copied into a plain graph need a view graph there
    Graph plainInto = new Graph();
    Vertex x = plainInto.createNode();
    // The copy of a view item needs a ViewGraph as its target; a plain Graph makes the cast fail.
    assertThrows(ClassCastException.class, () -> factory.createNode(plainInto, a));
    assertThrows(ClassCastException.class, () -> factory.newEdge(plainInto, x, x, ab));

    assertInstanceOf(ViewGraph.class, factory.newGraph(source));
    assertInstanceOf(ViewGraph.class, factory.newGraph(plain));
  }
}
