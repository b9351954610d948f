package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.Edge;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ControlPointTest {

  private final List events = new ArrayList();
  private final int[] selectionChanges = new int[1];
  private final CommandHandler handler = new CommandHandler() {
    public void selectionChanged(ControlPoint p) {
      selectionChanges[0]++;
    }
  };
  private final DrawTarget owner = new NodeRef() {
    public Edge getEdge() {
      return null;
    }

    public CommandHandler getHandler() {
      return handler;
    }

    public void controlPointMoved(ControlPoint p, double oldX, double oldY) {
      events.add("moved from " + oldX + "," + oldY);
    }

    public void boundsChanged() {
      events.add("bounds");
    }

    public void paint(java.awt.Graphics2D g) {
    }

    public void paintSloppy(java.awt.Graphics2D g) {
    }

    public boolean intersects(java.awt.geom.Rectangle2D rect) {
      return false;
    }

    public boolean getSelection() {
      return false;
    }

    public void setSelection(boolean selected) {
    }

    public BendList getBends() {
      return null;
    }

    public void addPoint(double x, double y) {
    }

    public Port getCallout() {
      return null;
    }
  };

  @Test
  void aControlPointTellsItsOwnerWhereItMovedFromAndItsHandlerOfSelectionChanges() {
    ControlPoint p = new ControlPoint(owner, 10, 20);
    p.setPosition(13, 24);
    p.translate(3, -4);
    assertEquals(List.of("moved from 10.0,20.0", "bounds", "moved from 13.0,24.0", "bounds"), events);
    assertEquals("(16.0 20.0)", p.toString());

    p.setSelected(true);
    p.setSelected(true);
    p.setSelected(false);
    assertEquals(2, selectionChanges[0]);

    assertTrue(p.isNear(18, 22));
    assertFalse(p.isNear(19, 24)); // at distance 5 exactly
    assertTrue(p.isInside(16, 10, 5, 10));
    assertFalse(p.isInside(16.5, 10, 5, 10));
  }

  @Test
  void aHandleIsFourSquaresAroundAGapAndLeavesTheColorAsItWas() {
    BufferedImage img = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.blue);
    ControlPoint.paintHandle(g, 10, 10, Color.red);
    assertEquals(Color.blue, g.getColor());
    g.dispose();
    assertEquals(Color.red.getRGB(), img.getRGB(6, 6));
    assertEquals(Color.red.getRGB(), img.getRGB(12, 13));
    assertEquals(Color.black.getRGB(), img.getRGB(10, 10));
    assertEquals(Color.black.getRGB(), img.getRGB(10, 6));
  }

  @Test
  void renderingQualityStepsUpAndDownWithAntialiasingOnlyAtPositiveLevels() {
    Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
    RenderQuality.increaseQuality(g);
    assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
    RenderQuality.decreaseQuality(g); // level 0
    assertEquals(RenderingHints.VALUE_ANTIALIAS_OFF, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
    for (int i = 0; i < 10; i++) { // past the cached levels
      RenderQuality.increaseQuality(g);
    }
    for (int i = 0; i < 9; i++) {
      RenderQuality.decreaseQuality(g);
    }
    assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
    RenderQuality.decreaseQuality(g);
    assertEquals(RenderingHints.VALUE_ANTIALIAS_OFF, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
    g.dispose();
  }
}
