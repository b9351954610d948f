/*
 * Checks that ColorBlend interpolates each channel, alpha included, linearly between two colours.
 * A null end is replaced by the other colour made fully transparent.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import org.junit.jupiter.api.Test;

class ColorBlendTest {
  @Test
  void aBlendRunsFromTheFirstColorToTheSecondAndFadesAMissingOne() {
    ColorBlend blend = ColorBlend.createBlend(new Color(0, 0, 0, 255), new Color(200, 100, 50, 55));
    assertEquals(new Color(0, 0, 0, 255), blend.interpolate(0));
    // Half way, alpha 255 to 55 gives 155, and red 0 to 200 gives 100.
    assertEquals(new Color(100, 50, 25, 155), blend.interpolate(0.5));
    assertEquals(new Color(200, 100, 50, 55), blend.interpolate(1));
    assertEquals(new Color(10, 20, 30, 0), ColorBlend.createBlend(null, new Color(10, 20, 30)).interpolate(0));
    assertEquals(new Color(10, 20, 30, 0), ColorBlend.createBlend(new Color(10, 20, 30), null).interpolate(1));
    // With both colours missing there is nothing to blend, so no blend is created.
    assertNull(ColorBlend.createBlend(null, null));
  }
}
