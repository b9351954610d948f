package app.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.graph.GraphNode;
import app.graph.Node;
import app.graph.RealizerConfigRegistry;
import app.graph.RenderHints;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Map;
import org.junit.jupiter.api.Test;

class GroupNodePainterTest {
  private static final int BLACK = Color.black.getRGB();
  private final GroupNodePainter painter = new GroupNodePainter();
  private final GroupNode group;

  GroupNodePainterTest() {
    RealizerConfigRegistry registry = GraphNode.getFactory();
    Map handlers = registry.createParameterMap();
    handlers.put(d.d.ix.class, painter);
    handlers.put(d.d.kG.class, painter);
    handlers.put(d.d.Dj.class, painter);
    registry.addConfiguration("group", handlers);
    group = new GroupNode("group");
    group.setSize(60, 40);
  }

  private BufferedImage paint(Node node, boolean previewOff) {
    BufferedImage img = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    if (previewOff) {
      g.setRenderingHint(RenderHints.PREVIEW_KEY, RenderHints.PREVIEW_OFF);
    }
    node.paint(g);
    g.dispose();
    return img;
  }

  @Test
  void aGroupFigureShowsTheIconThatOpensOrClosesItAtItsCornerAndIsHitThere() {
    // the icon's square starts one unit inside the corner: its bar runs across at y 9
    BufferedImage open = paint(group, false);
    assertEquals(BLACK, open.getRGB(9, 9));
    assertEquals(Color.white.getRGB(), open.getRGB(9, 6)); // a minus: no upright bar
    group.setCollapsed(true);
    assertEquals(BLACK, paint(group, false).getRGB(9, 6)); // a plus
    assertEquals(new Color(255, 204, 0).getRGB(), paint(group, true).getRGB(9, 6)); // previews off: no icon

    group.setTag(GroupNodePainter.GROUP_STATE_STYLE_KEY, new PropertyBean(0f));
    assertEquals(new Color(255, 204, 0).getRGB(), paint(group, false).getRGB(9, 6)); // invisible icon

    assertNotNull(group.getHandleAt(null, 9, 9, null));
    assertNull(group.getHandleAt(null, 40, 30, null));
    assertEquals(true, group.isInside(30, 20));
    assertEquals(false, group.isInside(70, 50));
    // the figure is 60 wide and 40 high
    assertEquals(true, group.isInside(50, 10));
    assertEquals(false, group.isInside(30, 50));
  }

  @Test
  void aStyledFigureGetsTheGroupLookOnlyWhileItsStyleIsTheDefault() {
    StyledNode plain = new StyledNode("group");
    painter.updateStyle(plain);
    assertEquals(102, plain.getStyle().getKind());
    StyledNode custom = new StyledNode("group");
    custom.getStyle().setKind((byte) 5);
    painter.updateStyle(custom);
    assertEquals(5, custom.getStyle().getKind());
  }
}
