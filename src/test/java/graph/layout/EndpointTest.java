package graph.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.geom.Location;
import app.geom.Padding;
import app.reflect.NodeDoubleMap;
import graph.base.Node;
import graph.layout.grouping.LayoutKeys;
import org.junit.jupiter.api.Test;

class EndpointTest {
  @Test
  void theNodeIsFittedAroundItsLabelWithPaddingAndSpacing() {
    DvsContext graph = new DvsContext();
    Node n = graph.createNode(), other = graph.createNode();
    LabelPlacer labels = (node, info) -> new LabelBox(10, 20, 40, 10, 5, 2);

    // Without providers the label gets the default padding of 15 on every side.
    LabelBox box = new Endpoint(labels, n).placeLabel(n, new LabelInfo(graph));
    assertEquals(-5, box.getX());
    assertEquals(70, box.getWidth());
    assertEquals(70, graph.getSize(n).width());
    assertEquals(40, graph.getSize(n).height());
    assertEquals(new Location(-10, 3), graph.getLocation(n));

    NodeDoubleMap insets = graph.createNodeDoubleMap();
    insets.set(n, new Padding(5, 5, 5, 5));
    graph.addDataProvider(LayoutKeys.LABEL_INSETS, insets);
    NodeDoubleMap spacing = graph.createNodeDoubleMap();
    spacing.set(n, new app.layout.Spacing(1, 2, 3, 4));
    graph.addDataProvider(Spacing.DATA_KEY, spacing);
    new Endpoint(labels, n).placeLabel(n, new LabelInfo(graph));
    // The label box grown by 5 is (5, 15, 50, 20); the spacing widens it by left 2, right 4,
    // top 1 and bottom 3.
    assertEquals(56, graph.getSize(n).width());
    assertEquals(24, graph.getSize(n).height());
    assertEquals(new Location(-2, 12), graph.getLocation(n));

    // A node that the insets provider has no value for falls back to the default padding.
    new Endpoint(labels, other).placeLabel(other, new LabelInfo(graph));
    assertEquals(70, graph.getSize(other).width());
  }
}
