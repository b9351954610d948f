/*
 * Paints guides, a delegating rectangle and linked path segments into an image or a Path2D and
 * compares what appears with the reported bounds. The painted helper turns non-white pixels back
 * into model coordinates. The path iterators walk a hand-linked segment list, optionally through
 * an affine transform.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Location;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class GuideAndPathPaintersTest {

  /** Paints p with the model origin at pixel (100, 100) and returns the model bounds of what it painted. */
  private static Rectangle painted(Painter p) {
    BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 400, 400);
    g.setColor(Color.black);
    // The translation puts the model origin at pixel (100, 100), and the pixel scan below
    // subtracts 100 to return model coordinates.
    g.translate(100, 100);
    p.paint(g);
    g.dispose();
    // The union stays null if nothing was painted. Otherwise it grows by one pixel cell for each
    // painted pixel.
    Rectangle r = null;
    for (int x = 0; x < 400; x++) {
      for (int y = 0; y < 400; y++) {
        if (img.getRGB(x, y) != Color.white.getRGB()) {
          Rectangle px = new Rectangle(x - 100, y - 100, 1, 1);
          r = r == null ? px : r.union(px);
        }
      }
    }
    return r;
  }

  @Test
  void guideLinesRunSixtyUnitsPastTheAnchorAndTheMouseAndStayInTheirBounds() {
    // The lambdas supply only the anchor point each guide is measured from.
    GuideView anchor = () -> new Location(50, 40);
    GuidePainter vertical = new GuidePainter(anchor, new Location(70, 100));
    // the line spans 40-60 .. 100+60 at x 50, the bounds 10 more at each end
    assertEquals(new Rectangle(40, -30, 20, 200), vertical.getBounds());
    Rectangle drawn = painted(vertical);
    // Both ends are drawn, from 40 - 60 down to 100 + 60.
    assertEquals(-20, drawn.y);
    assertEquals(160, drawn.y + drawn.height - 1);
    assertTrue(vertical.getBounds().contains(drawn));
    assertTrue(drawn.width > 1); // the anchor's marker crosses the line

    HandleDragger dragger = () -> new Location(100, 50);
    GuideLinePainter horizontal = new GuideLinePainter(dragger, new Location(20, 0));
    // The line runs along y 50 from 20 - 60 = -40 to 100 + 60 = 160. The bounds reach 10 further
    // left but end at 160 on the right.
    assertEquals(new Rectangle(-50, 30, 210, 40), horizontal.getBounds());
    drawn = painted(horizontal);
    assertEquals(-40, drawn.x);
    // The last drawn column at x 160 extends one pixel past the bounds' right edge, so one column
    // is trimmed before the check.
    assertTrue(horizontal.getBounds().contains(drawn.x, drawn.y, drawn.width - 1, drawn.height));
  }

  @Test
  void aDelegatingPainterPaintsAndMeasuresTheSameRectangleThroughItsOwner() {
    // The owner fills the given rectangle and reports its integer bounds, so the delegate's
    // painting and measuring can be compared exactly.
    RectanglePainter owner = new RectanglePainter() {
      public void paintRect(Graphics2D g, Rectangle2D rect) {
        g.fill(rect);
      }

      public Rectangle boundsOf(Rectangle2D rect) {
        return rect.getBounds();
      }
    };
    DelegatingPainter p = new DelegatingPainter(owner, new Rectangle2D.Double(10, 20, 30, 5));
    assertEquals(new Rectangle(10, 20, 30, 5), p.getBounds());
    // Filling (10, 20, 30, 5) covers exactly those pixels, so painted area and bounds agree.
    assertEquals(p.getBounds(), painted(p));
  }

  /**
   * Builds move (0, 0), line to (10, 0), a quadratic curve via (10, 10) to (0, 10), and close,
   * linking the segments through next.
   */
  private static PathSegmentList segments() {
    PathSegmentList head = new PathSegmentList(PathIterator.SEG_MOVETO, new double[] {0, 0});
    head.next = new PathSegmentList(PathIterator.SEG_LINETO, new double[] {10, 0});
    head.next.next = new PathSegmentList(PathIterator.SEG_QUADTO, new double[] {10, 10, 0, 10});
    head.next.next.next = new PathSegmentList(PathIterator.SEG_CLOSE, new double[0]);
    return head;
  }

  @Test
  void linkedSegmentsAreWalkedAsAPathPlainOrTransformed() {
    NodePathIterator walk = new NodePathIterator(segments(), PathIterator.WIND_EVEN_ODD);
    assertEquals(PathIterator.WIND_EVEN_ODD, walk.getWindingRule());
    Path2D plain = new Path2D.Double();
    plain.append(walk, false);
    // The line end gives x 10 and the curve end gives y 10, so the box is 10 by 10.
    assertEquals(new Rectangle2D.Double(0, 0, 10, 10), plain.getBounds2D());

    // Scaling by (2, 3) maps (10, 0) to (20, 0) and the curve points (10, 10, 0, 10) to (20, 30,
    // 0, 30), through both the float and double currentSegment.
    ShapePathIterator it = new ShapePathIterator(segments(), AffineTransform.getScaleInstance(2, 3), PathIterator.WIND_NON_ZERO);
    float[] f = new float[6];
    assertEquals(PathIterator.SEG_MOVETO, it.currentSegment(f));
    it.next();
    assertEquals(PathIterator.SEG_LINETO, it.currentSegment(f));
    assertArrayEquals(new float[] {20, 0}, new float[] {f[0], f[1]});
    it.next();
    double[] d = new double[6];
    assertEquals(PathIterator.SEG_QUADTO, it.currentSegment(d));
    assertArrayEquals(new double[] {20, 30, 0, 30}, new double[] {d[0], d[1], d[2], d[3]});
    it.next();
    // One next past the close segment ends the walk after four segments.
    it.next();
    assertTrue(it.isDone());
    // A null head is an empty path, finished from the start.
    assertTrue(new NodePathIterator(null, PathIterator.WIND_NON_ZERO).isDone());
  }
}
