/*
 * Checks strategies of the view on a GraphContext of 200 by 100 centred at (100, 50), over a graph
 * whose node a is red at the origin. The tests cover painting, a connector figure, zooming through
 * a popup's listener, undoable swaps of an edge's figure, drop handling, routing and cutting of
 * edge paths, framing of group nodes on drop, and a cell painter. Most tests paint into a white
 * image through paint and sample single pixels. At this size and centre a graph point and its
 * image pixel share coordinates: the node at (0, 0) is seen red at pixel (10, 10).
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.Edge;
import app.reflect.Record;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;

class ViewStrategiesTest {
  private final CommandHandler graph = new CommandHandler();
  private final Record a = graph.createNode();
  private final GraphContext view = new GraphContext(graph);

  ViewStrategiesTest() {
    graph.getNode(a).setLocation(0, 0);
    graph.getNode(a).setFillColor(Color.red);
    view.setSize(200, 100);
    view.setCenter(100, 50);
  }

  /**
   * The white background and black default colour let a sampled pixel tell painted from unpainted:
   * only strokes that use the default colour come out black.
   */
  private static BufferedImage paint(Consumer<Graphics2D> painter) {
    BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 200, 100);
    g.setColor(Color.black);
    painter.accept(g);
    g.dispose();
    return img;
  }

  @Test
  void paintingStrategiesPaintTheGraphAndOnlySomeAlsoTheViewsPainters() {
    // The blue square covers 60 to 70 by 30 to 40, so pixel (65, 35) shows whether the view's
    // painters ran.
    view.addPainter(new ShapePainter(new Rectangle2D.Double(60, 30, 10, 10), Color.blue));
    BasicPainter basic = new BasicPainter();
    FullPainter full = new FullPainter();
    PaintSequence sequence = new PaintSequence();
    basic.view = full.view = sequence.view = view;

    BufferedImage img = paint(basic::paintView);
    assertEquals(Color.red.getRGB(), img.getRGB(10, 10));
    // BasicPainter draws the graph but not the view's painters; FullPainter and PaintSequence draw
    // both.
    assertEquals(Color.white.getRGB(), img.getRGB(65, 35));
    img = paint(full::paintView);
    assertEquals(Color.red.getRGB(), img.getRGB(10, 10));
    assertEquals(Color.blue.getRGB(), img.getRGB(65, 35));
    assertEquals(Color.blue.getRGB(), paint(sequence::paintAll).getRGB(65, 35));
  }

  @Test
  void aConnectorRunsFromAnOffsetOfTheViewsOriginAndEndsInAMarker() {
    ConnectorFigure figure = new ConnectorFigure(new ConnectorRenderer(view, 10, 10, 40, 0, 8, 8));
    // Before the first paint, the bounds are a 10 by 10 box around the origin.
    assertEquals(new Rectangle(-5, -5, 10, 10), figure.getBounds()); // no paint yet
    BufferedImage img = paint(figure::paint);
    // The line runs black through (30, 10). The marker near (50, 10) reaches y 13, where the line
    // at x 30 does not, so the marker is thicker than the line.
    assertEquals(Color.black.getRGB(), img.getRGB(30, 10));
    assertEquals(Color.black.getRGB(), img.getRGB(50, 13)); // the marker around (50,10)
    assertEquals(Color.white.getRGB(), img.getRGB(30, 13));
    // After painting, the bounds cover the line from (5, 5) to (55, 15).
    assertEquals(new Rectangle(5, 5, 50, 10), figure.getBounds());

    view.setCenter(120, 50); // the origin follows the view
    assertEquals(Color.black.getRGB(), paint(figure::paint).getRGB(50, 10));
    // Moving the centre 20 to the right shifts the bounds 20 to the right, to x 25.
    assertEquals(new Rectangle(25, 5, 50, 10), figure.getBounds());
  }

  @Test
  void zoomingThroughThePopupsListenerScalesTheViewAndMovesThePopup() {
    ShowPopupTask popup = new ShowPopupTask();
    popup.canvas = view;
    ScaleListener listener = new ScaleListener(popup);
    // With no popup window shown, the listener still zooms the view, here from 1 to 2.
    listener.onZoomIn(100); // no popup shown yet
    assertEquals(2, view.getZoom(), 1e-9);

    JPanel content = new JPanel();
    popup.window = new PopupWindow(view, content, new Rectangle2D.Double(40, 40, 20, 20));
    listener.onZoomOut(100);
    assertEquals(1, view.getZoom(), 1e-9);
    // At zoom 1 the popup's content takes the popup rectangle as it is.
    assertEquals(new Rectangle(40, 40, 20, 20), content.getBounds());
    listener.onZoomIn(100);
    // Zooming about the view's centre (100, 50) by 2 maps (40, 40) to ((40-100)*2+100,
    // (40-50)*2+50) = (-20, 30) and doubles 20 to 40.
    assertEquals(new Rectangle(-20, 30, 40, 40), content.getBounds());
  }

  @Test
  void swappingAnEdgesFigureIsUndoneAndRedoneWithItsSelection() {
    Edge e = graph.createEdge(a, graph.createNode());
    NodeRef before = graph.edgeTargetOf(e);
    NodeRef after = new NodeRef(graph, e);
    before.setSelection(true);
    SwapTargetAction swap = new SwapTargetAction(before, after, true);
    // With the flag true, execute installs the new figure and carries over the old one's
    // selection, and undo carries back the new one's state.
    swap.execute();
    assertSame(after, graph.edgeTargetOf(e));
    assertTrue(after.getSelection());
    after.setSelection(false);
    swap.undo();
    assertSame(before, graph.edgeTargetOf(e));
    assertFalse(before.getSelection());

    before.setSelection(true);
    // With the flag false, redo installs the figure but leaves its selection as it was, even
    // though before is selected.
    new SwapTargetAction(before, after, false).redo();
    assertSame(after, graph.edgeTargetOf(e));
    assertFalse(after.getSelection());
  }

  @Test
  void aDropHandlerTakesTheDraggedSelectionOutAndRefusesEnteringDrags() {
    GraphSelection selection = new GraphSelection() {};
    DropHandler handler = new DropHandler(new DropSupport(), new DropSupportAccess());
    // convert takes the selection out of a SelectionTransferable and returns null for a null
    // transfer; dragEnter refuses a null drag.
    assertSame(selection, handler.convert(new SelectionTransferable(selection)));
    assertNull(handler.convert(null));
    assertFalse(handler.dragEnter(null));
  }

  @Test
  void aSelfLoopWithoutBendsIsRoutedAsACurveOverItsNodeAndOtherEdgesAsLines() {
    Edge loop = graph.createEdge(a, a);
    NodeRef figure = graph.edgeTargetOf(loop);
    GeneralPath path = new GeneralPath();
    Point2D centre = new Point2D.Double(15, 15);
    PathStyler styler = new PathStyler();
    // A self-loop without bends is routed as a curve, and the route adds one bend at (15, 5),
    // above the shared centre (15, 15). The path's second segment is a quadratic curve through it.
    assertEquals(Strings.CURVE, styler.route(figure, figure.getBends(), path, centre, centre));
    assertEquals(1, figure.getBends().size());
    assertEquals(15, figure.getBends().first().getX(), 1e-9);
    assertEquals(5, figure.getBends().first().getY(), 1e-9);
    PathIterator it = path.getPathIterator(null);
    it.next();
    assertEquals(PathIterator.SEG_QUADTO, it.currentSegment(new double[6]));

    figure.addPoint(40, 40); // two bends: lines through both
    // With two bends the loop is routed as lines through them, so the path reaches x 40.
    assertEquals(Strings.LINES, styler.route(figure, figure.getBends(), path, centre, centre));
    assertEquals(40, path.getBounds2D().getMaxX(), 1e-6);

    Record b = graph.createNode();
    graph.getNode(b).setLocation(100, 0);
    NodeRef edge = graph.edgeTargetOf(graph.createEdge(a, b));
    assertEquals(Strings.LINES, styler.route(edge, edge.getBends(), path, edge.getSourcePoint(), edge.getTargetPoint()));
    assertTrue(edge.getBends().isEmpty());
    // A plain edge is routed as a straight line between the centres (15, 15) and (115, 15) of the
    // two 30 by 30 boxes, and no bends are added.
    assertEquals(new Rectangle2D.Double(15, 15, 100, 0), path.getBounds2D());
  }

  @Test
  void theGroupNodeUnderTheDropPositionIsFramedAndOtherNodesAreNot() {
    GroupingView grouping = new GroupingView(graph);
    Record group = graph.createNode(), child = graph.createNode();
    graph.getNode(group).setLocation(40, 0);
    graph.getNode(group).setSize(100, 100);
    graph.setParent(child, group);
    GroupingDropPainter painter = new GroupingDropPainter(grouping);

    grouping.setDropPosition(10, 10); // over a, which is no group node
    // Over a, which has no children, the painter's bounds are empty.
    assertEquals(new Rectangle(0, 0, -1, -1), painter.getBounds());
    grouping.setDropPosition(120, 50);
    // Over the group node, the frame lies 4 outside its box (40, 0, 100, 100), and its right side
    // at x 144 is painted in the highlight colour.
    assertEquals(new Rectangle(36, -4, 108, 108), painter.getBounds());
    BufferedImage img = paint(painter::paint);
    assertEquals(GraphContext.HIGHLIGHT_COLOR.getRGB(), img.getRGB(144, 50));
    assertEquals(Color.white.getRGB(), img.getRGB(120, 50));
  }

  @Test
  void aDelegatingCalculatorCutsTheInnerPathAtTheBoxesOfTheEdgesNodes() {
    Record b = graph.createNode();
    graph.getNode(b).setLocation(100, 0); // a is the box 0..30, b the box 100..130
    NodeRef edge = graph.edgeTargetOf(graph.createEdge(a, b));
    DelegatingPathCalculator calculator = new DelegatingPathCalculator(new PathStyler());
    GeneralPath path = new GeneralPath();
    // The calculator cuts the straight path where it leaves a's box at x 30 and enters b's box at
    // x 100.
    assertEquals(Strings.LINES, calculator.calculate(edge, edge.getBends(), path, edge.getSourcePoint(), edge.getTargetPoint()));
    Rectangle2D cut = path.getBounds2D();
    assertEquals(30, cut.getMinX(), 1e-3);
    assertEquals(100, cut.getMaxX(), 1e-3);

    edge.addPoint(65, 80); // a bend below: the path leaves a downwards and enters b from below
    calculator.calculate(edge, edge.getBends(), path, edge.getSourcePoint(), edge.getTargetPoint());
    PathIterator it = path.getPathIterator(null);
    double[] c = new double[6];
    it.currentSegment(c);
    // With the bend at (65, 80) below, the path starts at y 30, on a's bottom side, and keeps the
    // bend as its next point.
    assertEquals(30, c[1], 1e-3); // on the bottom side of a
    it.next();
    it.currentSegment(c);
    assertEquals(80, c[1], 1e-9); // the bend stays

    calculator.setInner(null);
    // Without an inner calculator there is nothing to delegate to, and calculate throws.
    assertThrows(IllegalStateException.class,
        () -> calculator.calculate(edge, edge.getBends(), path, edge.getSourcePoint(), edge.getTargetPoint()));
  }

  @Test
  void aCellPainterSizesAFigureToItsLabelPaintsItAndIsHitInsideUnlessDisabled() {
    Node figure = graph.getNode(a);
    figure.setLabelText("a longer label");
    PaintDelegate cells = new PaintDelegate();
    // calculateSize widens the figure to fit its label; the preferred width then equals the
    // figure's width, while the minimum width is 8.
    cells.calculateSize(figure, new FontRenderContext(null, false, false));
    assertTrue(figure.getWidth() > 60);
    assertEquals(figure.getWidth(), cells.getPreferredSize(figure).getWidth(), 1e-9);
    assertEquals(8, cells.getMinimumSize(figure).getWidth(), 1e-9);
    Rectangle2D r = new Rectangle2D.Double();
    cells.getBounds(figure, r);
    assertEquals(figure.getBounds(), r);

    assertEquals(Color.black.getRGB(), paint(g -> cells.paint(figure, g)).getRGB(0, 10)); // the box's left side
    assertTrue(cells.contains(figure, 5, 5));
    // The point (5, 40) lies below the figure's box.
    assertFalse(cells.contains(figure, 5, 40));

    cells.setEnabled(false);
    assertFalse(cells.isEnabled());
    // Disabled, the painter neither hits nor paints the figure.
    assertFalse(cells.contains(figure, 5, 5));
    assertEquals(Color.white.getRGB(), paint(g -> cells.paint(figure, g)).getRGB(0, 10));
  }
}
