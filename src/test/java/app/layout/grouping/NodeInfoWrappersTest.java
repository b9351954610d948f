package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.layout.EdgeStatus;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * The wrappers of an edge's layout data that report a fixed type or weight and pass everything
 * else on to the wrapped data.
 */
class NodeInfoWrappersTest {

  /** Data of the given type that answers from the map and writes what is set into it. */
  static Object fake(Class type, Map answers) {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
      if (method.isDefault()) {
        return InvocationHandler.invokeDefault(proxy, method, args);
      }
      if (method.getName().startsWith("set")) {
        answers.put(method.getName(), args[0]);
        return null;
      }
      return answers.get(method.getName());
    });
  }

  private static Map answers(Object... namesAndValues) {
    Map answers = new HashMap();
    for (int i = 0; i < namesAndValues.length; i += 2) {
      answers.put(namesAndValues[i], namesAndValues[i + 1]);
    }
    return answers;
  }

  @Test
  void aWrapperKeepsItsTypeOrWeightAndForwardsTheRestEvenAfterAPortChange() {
    Map moved = answers("getType", (byte) 2, "getWeight", 9.0, "getPosition", 7.0, "getKey", "moved");
    Map original = answers("getType", (byte) 1, "getWeight", 3.0, "getPosition", 5.0, "getKey", "first",
        "withPort", fake(MutableLayoutData.class, moved));
    FixedTypeNodeInfo fixed = new FixedTypeNodeInfo((MutableLayoutData) fake(MutableLayoutData.class, original));
    assertEquals(4, fixed.getType());
    assertEquals(4, fixed.getMode());
    assertEquals(5.0, fixed.getPosition());
    assertEquals(3.0, fixed.getHeight());
    assertEquals("first", fixed.getKey());

    EdgeStatus east = EdgeStatus.create((byte) 4);
    assertSame(fixed, fixed.withPort(true, east));
    assertEquals(4, fixed.getType());
    assertEquals(7.0, fixed.getPosition());
    assertEquals("moved", fixed.getKey());
    fixed.setFlipped(true);
    assertEquals(true, moved.get("setFlipped"));

    ScaledNodeInfo scaled = new ScaledNodeInfo((MutableLayoutData) fake(MutableLayoutData.class, moved), 0.5);
    assertEquals(0.5, scaled.getWeight());
    assertEquals(2, scaled.getType());
  }

  @Test
  void aPlainDelegateIsReadUnderItsOwnNamesAndOnlyItsFixedFlagCanBeSet() {
    Map plain = answers("getMode", (byte) 3, "getWidth", 6.0, "getIndex", 2, "isFlagged", true,
        "getData", "tag", "getOwner", "owner");
    NodeLayoutData data = (NodeLayoutData) fake(NodeLayoutData.class, plain);
    ScaledNodeInfo scaled = new ScaledNodeInfo(data, 1.5);
    assertEquals(3, scaled.getType());
    assertEquals(6.0, scaled.getPosition());
    assertEquals(2, scaled.getLayer());
    assertEquals(2, scaled.getIndex());
    assertEquals("tag", scaled.getTag());
    assertEquals("owner", scaled.getOtherNode());
    assertEquals(1.5, scaled.getHeight());

    scaled.setFixed(true);
    assertEquals(true, plain.get("setFlag"));
    scaled.setFlipped(false);
    assertEquals(true, scaled.isFlipped());
    assertSame(scaled, scaled.withPort(false, null));
    assertEquals(6.0, scaled.getPosition());
    assertNull(plain.get("setFlipped"));
  }
}
