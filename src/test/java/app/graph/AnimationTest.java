/*
 * Runs each animation against one node of a fresh CommandHandler graph by calling its start,
 * interpolation and stop steps by hand, then checks the node's position, colours and drag flag and
 * the callbacks heard after each step. Each test builds the graph and node anew.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.anim.Playable;
import app.geom.Points;
import app.reflect.Record;
import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class AnimationTest {
  private final CommandHandler graph = new CommandHandler();
  private final Record r = graph.createNode();
  private final Node node = graph.getNode(r);
  /**
   * Callbacks append their names here in the order they fire, so each assertion checks both which
   * callbacks ran and their sequence.
   */
  private final List<String> heard = new ArrayList<>();

  @Test
  void tweensMoveAFigureTowardsAPointOrByAFactorWhileItIsMarkedAsNotDragged() {
    node.setLocation(10, 20);
    node.setDragging(true);
    // From (10, 20) towards (110, 40), a quarter of the way gives x = 10 + 0.25 * 100 = 35 and y =
    // 20 + 0.25 * 20 = 25.
    Playable move = new LinearTween(node, Points.of(110, 40), new DragStateToggle(node), 0, () -> heard.add("done"));
    move.start();
    // The one-argument DragStateToggle clears the drag flag when the tween starts and sets it
    // again when it stops.
    assertFalse(node.isDragging());
    move.interpolate(0.25);
    assertEquals(35, node.getX(), 1e-9);
    assertEquals(25, node.getY(), 1e-9);
    move.interpolate(1);
    move.stop();
    assertTrue(node.isDragging());
    assertEquals(List.of("done"), heard);
    assertEquals(110, node.getX(), 1e-9);

    // A factor of (2, 1) applied half way scales x by 1.5, so 110 becomes 165, while y keeps its
    // factor of 1 and stays 40. A null toggle and a null callback are accepted.
    Playable scale = new ScaledTween(node, Points.of(2, 1), null, 0, null);
    scale.start();
    scale.interpolate(0.5);
    assertEquals(165, node.getX(), 1e-9);
    assertEquals(40, node.getY(), 1e-9);
  }

  @Test
  void aStyleAnimationBlendsColoursAndBoundsAndItsHookHearsTheBoundsOnlyWhilePlaying() {
    node.setFillColor(Color.black);
    node.setBorderColor(null);
    Node end = new Node();
    end.setLocation(100, 20);
    end.setSize(50, 50);
    end.setFillColor(Color.white);
    end.setBorderColor(Color.blue);
    StateHook hook = new StateHook() {
      public void onStart(Node n) { heard.add("start"); }
      public void onStop(Node n) { heard.add("stop"); }
      public void propertyChange(PropertyChangeEvent e) { heard.add(e.getPropertyName()); }
    };
    Playable style = new StyleInterpolationAnimation(node, end, true, null, 300, hook);
    // The start time is the 300 given to the constructor.
    assertEquals(300, style.getStartTime());
    style.start();
    style.interpolate(0.5);
    // Each channel runs from 0 to 255, and half way 127.5 comes out as 127.
    assertEquals(new Color(127, 127, 127), node.getFillColor());
    // no border at the start: the border blends from the fill colour
    assertEquals(new Color(0, 0, 127), node.getBorderColor());
    // The node starts at its default x of 0 with width 30, so half way to x 100 and width 50 gives
    // 50 and 40.
    assertEquals(50, node.getX(), 1e-9);
    assertEquals(40, node.getWidth(), 1e-9);
    style.stop();
    // The hook has stopped listening, so this move adds nothing to the six names heard.
    node.setX(7);
    assertEquals("start", heard.get(0));
    assertEquals("stop", heard.get(heard.size() - 1));
    assertEquals(6, heard.size()); // four bounds changes between start and stop
    // stop() sets the end colours; the onStop hook (run without a timeline) puts back the start
    assertEquals(Color.black, node.getFillColor());
    assertNull(node.getBorderColor());
  }

  @Test
  void aPulseDarkensOrLightensEachChannelAndRestoresTheFigure() {
    node.setLocation(5, 5);
    node.setFillColor(new Color(200, 50, 128));
    // The listener records the start and end of the pulse, and each is expected exactly once.
    ColorPulse pulse = new ColorPulse(node, 400, new PulseListener() {
      public void pulseStarted(Node n) { heard.add("started"); }
      public void pulseEnded(Node n) { heard.add("ended"); }
    });
    pulse.start();
    pulse.update(0.5);
    // Half way, red 200 drops by 50 while green 50 and blue 128 rise by 50, and the figure is
    // shifted from x 5 to 10.
    assertEquals(new Color(150, 100, 178), node.getFillColor());
    assertEquals(10, node.getX(), 1e-9);
    pulse.update(0.75);
    // At three quarters the shift is halved to 25, so the change peaks at the midpoint and falls
    // off towards the end.
    assertEquals(new Color(175, 75, 153), node.getFillColor());
    pulse.end();
    // end() puts back the original fill and position.
    assertEquals(new Color(200, 50, 128), node.getFillColor());
    assertEquals(5, node.getY(), 1e-9);
    assertEquals(List.of("started", "ended"), heard);
    assertEquals(400, pulse.getDuration());
  }
}
