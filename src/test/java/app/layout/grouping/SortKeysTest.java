package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.layout.BendPoint;
import app.layout.BendSide;
import app.layout.Constraint;
import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import graph.base.Node;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * The comparators and small records by which the layered layout orders edge ends, bends, weighted
 * items and slots.
 */
class SortKeysTest {
  private final DvsContext graph = new DvsContext();

  private static Object[] sorted(Comparator order, Object... items) {
    Object[] copy = items.clone();
    Arrays.sort(copy, order);
    return copy;
  }

  @Test
  void anExplicitInfoReadsItsEndsSwappedAndIsDecidedByANorthOrSouthEnd() {
    EdgeStatus north = EdgeStatus.of((byte) 1), south = EdgeStatus.of((byte) 2), east = EdgeStatus.of((byte) 4);
    DualStyleNode info = new DualStyleNode(null, null, east, null, south, null, null, null, 0, 1, 0);
    assertSame(east, info.getStartStatus());
    assertFalse(info.isExplicit());
    info.explicit = true;
    assertSame(south, info.getStartStatus());
    assertSame(east, info.getEndStatus());
    assertFalse(info.isExplicit());
    // setting the start writes the field that the start now reads
    assertSame(info, info.setStyle(true, north));
    assertSame(north, info.getStartStatus());
    assertTrue(info.isExplicit());
    info.setStyle(false, null);
    assertNull(info.getEndStatus());
    // with neither end north or south, the default decides
    assertTrue(new DualStyleNode(null, null, east, null, null, null, null, null, 0, 1, 0) {
      { explicit = true; }
    }.isExplicit());
  }

  @Test
  void bendsSortBySideThenByKindAndWeightedItemsByTheirAverageWeight() {
    BendPoint n64 = new BendPoint(new BendSide((byte) 1, (byte) 64));
    BendPoint n0 = new BendPoint(new BendSide((byte) 1, (byte) 0));
    BendPoint sMinus = new BendPoint(new BendSide((byte) 2, (byte) -128));
    BendPoint s64 = new BendPoint(new BendSide((byte) 2, (byte) 64));
    assertArrayEquals(new Object[] {n64, n0, s64, sMinus}, sorted(new DirectionComparator(false), sMinus, n0, s64, n64));
    assertArrayEquals(new Object[] {sMinus, s64, n0, n64}, sorted(new DirectionComparator(true), sMinus, n0, s64, n64));

    Constraint two = (kind, index) -> kind == 1 && index == 0 ? 2 : 100;
    Constraint four = (kind, index) -> kind == 1 && index == 0 ? 4 : 100;
    Constraint threePointOne = (kind, index) -> 3.001;
    NodeDoubleMap weights = graph.createNodeMap();
    Node a = graph.createNode(), b = graph.createNode(), c = graph.createNode(), none = graph.createNode();
    weights.setValue(a, Arrays.asList(four, four));
    weights.setValue(b, Arrays.asList(two, four));
    weights.setValue(c, Arrays.asList(threePointOne));
    Comparator byAverage = new WeightedCollectionComparator(weights, null, (byte) 1, 0);
    assertArrayEquals(new Object[] {none, b, c, a}, sorted(byAverage, a, b, c, none));
    assertEquals(0, byAverage.compare(b, c));
    Comparator first = (x, y) -> x == a ? -1 : y == a ? 1 : 0;
    assertArrayEquals(new Object[] {a, none, b}, sorted(new WeightedCollectionComparator(weights, first, (byte) 1, 0), b, a, none));
  }

  @Test
  void entriesSortByWeightAndElementsByPosition() {
    LaneEntry light = new LaneEntry(), heavy = new LaneEntry();
    light.weight = 1;
    heavy.weight = 9;
    assertArrayEquals(new Object[] {light, heavy}, sorted(new ValueComparator(new LaneCollection()), heavy, light));
    NodeDoubleMap weights = graph.createNodeMap();
    weights.setDouble("light", 1);
    weights.setDouble("heavy", 9);
    EditItem lightItem = new EditItem("light"), heavyItem = new EditItem("heavy");
    assertArrayEquals(new Object[] {lightItem, heavyItem},
        sorted(new ValueComparator2(new ItemEditorBase(weights)), heavyItem, lightItem));
    RendererHolder near = new RendererHolder(), far = new RendererHolder();
    near.position = -2.5;
    far.position = 7;
    assertArrayEquals(new Object[] {near, far}, sorted(new ElementComparator(new ElementSet()), far, near));
  }

  @Test
  void aNewSlotTakesTheFurthestReachingSlotAndTheGapLeftBeyondIt() {
    SlotAllocator slots = new SlotAllocator();
    assertNull(slots.findSlot(3));
    Slot first = new Slot(0, 0, "a", 10, 2, null, null);
    Slot second = new Slot(0, 5, "b", 6, 0, null, null);
    slots.add(first);
    slots.add(second);
    Slot made = slots.findSlot(3);
    assertEquals(3, made.position);
    assertEquals(5, made.start);
    assertEquals("b", made.info);
    assertEquals(1, made.gap);
    slots.remove(second);
    assertEquals("a", slots.findSlot(0).info);
    assertEquals(2, slots.findSlot(0).gap);
  }

  @Test
  void aFilterGivesItsOwnDescriptorsAndFallsBackForTheRest() {
    FormatDescriptor own = new FormatDescriptor(), fallen = new FormatDescriptor();
    Map fallback = new HashMap();
    fallback.put("k", fallen);
    fallback.put("text", "not a descriptor");
    PrimaryFallbackFilter filter = new PrimaryFallbackFilter(new app.util.EdgeFilter() {
      public Object get(Object key) {
        return fallback.get(key);
      }
    }, new FilterAccessTag());
    assertSame(fallen, filter.get("k"));
    filter.set("k", own);
    assertSame(own, filter.get("k"));
    assertNull(filter.get("text"));
    assertNull(filter.get("missing"));
  }

  @Test
  void onlyGroupNodesThatHoldNodesPassTheGroupingFilter() {
    Node full = graph.createNode(), empty = graph.createNode(), plain = graph.createNode();
    Node child = graph.createNode();
    graph.createEdge(full, child);
    app.layout.groups.Grouping grouping = new app.layout.groups.Grouping() {
      public boolean isGroupNode(Node node) {
        return node == full || node == empty;
      }

      public boolean hasChildren(Node node) {
        return node.outDegree() > 0;
      }
    };
    GroupingFilter groups = new GroupingFilter(new GroupLayouter(), grouping);
    assertTrue(groups.getBool(full));
    assertFalse(groups.getBool(empty));
    assertFalse(groups.getBool(plain));
  }
}
