package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

class ViewValuesTest {

  @Test
  void renderingKeysTakeOnlyTheirOwnValues() {
    RenderingHints.Key context = DrawHints.KEY; // one key of each kind lives at a time
    RenderingHints.Key shape = RenderHints.PREVIEW_KEY;
    RenderingHints hints = new RenderingHints(null);
    GraphicsContext value = new GraphicsContext();
    hints.put(context, value);
    assertEquals(value, hints.get(context));
    assertTrue(shape.isCompatibleValue(new ShapeRenderingHint()));
    assertFalse(shape.isCompatibleValue(value));
    assertFalse(context.isCompatibleValue(null));
    assertEquals("Graphics context key", context.toString());
  }

  @Test
  void entriesAreOrderedByTheirPrimaryValueAndOnTiesTheAscendingOnesLast() {
    ComparableEntry up = new ComparableEntry(1, null, true, 0, 0);
    ComparableEntry down = new ComparableEntry(1, null, false, 5, 5);
    ComparableEntry low = new ComparableEntry(-2, null, true, 0, 0);
    List entries = new ArrayList(List.of(up, down, low));
    Collections.sort(entries);
    assertEquals(List.of(low, down, up), entries);
    assertEquals(0, up.compareTo(new ComparableEntry(1, null, true, 9, 9)));
  }
}
