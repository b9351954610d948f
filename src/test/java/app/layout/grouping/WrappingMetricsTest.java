package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.layout.EdgeStatus;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * An edge's layout data wrapped with its own enabled flag: read under the wrapper's names and the
 * layout's, with a port change and the fixed flag passed on only to mutable data.
 */
class WrappingMetricsTest {

  @Test
  void mutableDataIsForwardedWithTheWrappersOwnEnabledFlag() {
    Map moved = new HashMap(Map.of("getType", (byte) 2, "getLayer", 5, "isDummy", true));
    Map first = new HashMap(Map.of("getType", (byte) 1, "getLayer", 3, "getPosition", 6.0,
        "getOtherNode", "owner", "isDummy", true, "withPort", NodeInfoWrappersTest.fake(MutableLayoutData.class, moved)));
    ScaledNodeInfo scaled = new ScaledNodeInfo((MutableLayoutData) NodeInfoWrappersTest.fake(MutableLayoutData.class, first), 2.0);
    WrappingMetrics metrics = new WrappingMetrics(scaled, false);

    assertEquals(3, metrics.getDepth());
    assertEquals(3, metrics.getLayer());
    assertEquals(2.0, metrics.getWeight());
    assertEquals(6.0, metrics.getRatio());
    assertEquals(1, metrics.getType());
    assertEquals("owner", metrics.getOwnerRef());
    assertEquals(false, metrics.isEnabled());
    assertEquals(false, metrics.isDummy());

    metrics.setFixed(true);
    assertEquals(true, first.get("setFixed"));
    assertSame(scaled, metrics.resolve(true, EdgeStatus.create((byte) 4)));
    assertEquals(5, metrics.getDepth());
    assertEquals(2, metrics.getFlags());
  }

  @Test
  void plainDataTakesTheLockButNoFixedFlagOrPortChange() {
    Map plain = new HashMap(Map.of("getIndex", 2, "getKey", "label", "isFlagged", true));
    WrappingMetrics metrics = new WrappingMetrics((NodeLayoutData) NodeInfoWrappersTest.fake(NodeLayoutData.class, plain), true);

    assertEquals(2, metrics.getDepth());
    assertEquals("label", metrics.getLabel());
    assertEquals(true, metrics.isLocked());
    assertEquals(true, metrics.isActive());
    metrics.setLocked(false);
    assertEquals(false, plain.get("setFlag"));
    metrics.setFixed(true);
    assertEquals(false, plain.get("setFlag"));
    assertNull(metrics.resolve(true, null));
  }
}
