/*
 * Tests LayerDataView registered over a key. Values written to it win, and unwritten ones come
 * from the provider that held the key before, which is left unchanged. apply() puts that provider
 * back, or removes the key if there was none. Created with (true, false) and no previous provider,
 * the view is hidden and drops writes. Created with (false, true), it is not hidden and also
 * stores edge values.
 */
package app.layout.hierarchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.layout.DvsContext;
import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import graph.base.Node;
import org.junit.jupiter.api.Test;

class LayerDataViewTest {
  private static final Object KEY = "layers";
  private final DvsContext graph = new DvsContext();
  private final Node a = graph.createNode(), b = graph.createNode();

  @Test
  void writesGoOverThePreviousProviderUntilItIsPutBack() {
    NodeDoubleMap previous = graph.createNodeMap();
    previous.setInt(a, 1);
    previous.setInt(b, 2);
    graph.addDataProvider(KEY, previous);

    // previous is registered before the view is built, and the view then covers it.
    LayerDataView view = new LayerDataView(graph, KEY, true, false);
    graph.addDataProvider(KEY, view);
    assertFalse(view.getHidden());
    view.setInt(b, 7);
    view.set(a, "given");
    // what was written wins, the rest comes from the previous provider, which stays unchanged
    assertEquals(7, graph.getDataProvider(KEY).getInt(b));
    assertEquals("given", view.get(a));
    assertEquals(2, previous.getInt(b));

    // Putting the view back restores the exact previous provider object.
    view.apply();
    assertSame(previous, graph.getDataProvider(KEY));
  }

  @Test
  void withoutAPreviousProviderTheViewIsHiddenUnlessAsked() {
    LayerDataView hidden = new LayerDataView(graph, KEY, true, false);
    assertTrue(hidden.getHidden());
    hidden.setInt(a, 5);
    // A hidden view ignores the write, so reads give 0 and null.
    assertEquals(0, hidden.getInt(a));
    assertNull(hidden.get(a));
    hidden.apply();
    assertNull(graph.getDataProvider(KEY));

    // asked for, it keeps edge values and takes the key away again when it is applied
    Edge ab = graph.createEdge(a, b);
    LayerDataView view = new LayerDataView(graph, KEY, false, true);
    graph.addDataProvider(KEY, view);
    assertFalse(view.getHidden());
    view.setInt(ab, 3);
    assertEquals(3, view.getInt(ab));
    // A node never written reads 0, since there is no previous provider to fall back on.
    assertEquals(0, view.getInt(a));
    view.apply();
    assertNull(graph.getDataProvider(KEY));
  }
}
