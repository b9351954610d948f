package app.graph;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.anim.Playable;
import app.geom.Coordinate;
import java.awt.Color;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ShapeAnimationTest {
  @Test
  void anOverviewAnimationShowsAPaddedBoxOverTheGraphAndMovesItsShapeAlongTheLine() {
    CommandHandler graph = new CommandHandler();
    List<Object> shown = new ArrayList<>();
    graph.addPropertyChangeListener(e -> shown.add(e.getNewValue()));
    List<ShapeState> heard = new ArrayList<>();
    StateHook hook = new StateHook() {
      public void onStart(Node n) { }
      public void onStop(Node n) { }
      public void propertyChange(PropertyChangeEvent e) { }
      public void setState(ShapeState s) { heard.add(s); }
      public void onEnd(ShapeState s) { heard.add(s); }
    };
    ShapeSource shape = new ShapeSource(new Coordinate(0, 0), new Coordinate(100, 50));
    Timeline group = new Timeline(new ShapePainter(new Rectangle(0, 0, 100, 50), Color.red));
    Playable animation = new OverviewGraphView(group, graph, shape, null, 200, hook, null);
    assertEquals(200, animation.getStartTime());

    animation.start();
    ShapePainter box = (ShapePainter) shown.get(0);
    assertEquals(new Rectangle(-10, -10, 120, 70), box.getBounds());
    assertEquals(List.of(box), heard);
    assertArrayEquals(new double[] {0, 0, 0, 0, 100, 50}, ShapeState.coordsOf(box));

    animation.interpolate(0.5);
    assertArrayEquals(new double[] {50, 25, 0, 0, 100, 50}, ShapeState.coordsOf(box));
    assertTrue(shape.isActive());
    animation.interpolate(1);
    assertFalse(shape.isActive());

    animation.stop();
    assertEquals(List.of(box, box), heard);
    assertNull(shown.get(1));
    assertSame(box, heard.get(1));
  }
}
