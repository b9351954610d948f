/*
 * Checks where page header and footer bands lay themselves out and paint. band() fills a band's
 * text, font and colour and links it to one shared PageContext, whose graphics come from an
 * in-memory image and whose printer is a default PageFormat. The header's bounds follow the
 * imageable area in each orientation. The footer's area is derived from the page index, page
 * count, offset and scale.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import org.junit.jupiter.api.Test;

class PageBandsTest {

  // the default paper: 612 x 792 with the imageable area 72, 72, 468 x 648
  private final BufferedImage img = new BufferedImage(700, 800, BufferedImage.TYPE_INT_RGB);
  /**
   * One context shared by every band that band() sets up, so changing its orientation or page
   * fields affects the next layout call.
   */
  private final PageContext page = new PageContext();

  PageBandsTest() {
    page.graphics = img.createGraphics();
    page.printer = new PageFormat();
  }

  /**
   * Returning the band with its own type lets callers use TopTextLayout or BottomTextLayout
   * members without a cast.
   */
  private <T extends BaseComponent> T band(T band, String text) {
    band.text = text;
    band.font = new Font(Font.DIALOG, Font.PLAIN, 12);
    band.textColor = Color.black;
    band.context = page;
    return band;
  }

  /**
   * The expected band height is the text layout's height plus 20.
   */
  private static double height(BaseComponent band) {
    return band.layout.getBounds().getHeight() + 20;
  }

  @Test
  void theHeaderSpansTheTopOfTheImageableAreaInEachOrientationAndIsPaintedThere() {
    TopTextLayout header = band(new TopTextLayout(), "Title");
    header.computeBounds();
    assertEquals(new Rectangle2D.Double(72, 72, 468, height(header)), header.bounds);

    page.printer.setOrientation(PageFormat.LANDSCAPE);
    header.computeBounds();
    // In landscape the band spans the imageable height, 648, and x = 792 - 72 - 648 = 72.
    assertEquals(new Rectangle2D.Double(792 - 72 - 648, 72, 648, height(header)), header.bounds);
    page.printer.setOrientation(PageFormat.REVERSE_LANDSCAPE);
    header.computeBounds();
    // In reverse landscape the offset moves to y: 612 - 72 - 468 = 72.
    assertEquals(new Rectangle2D.Double(72, 612 - 72 - 468, 648, height(header)), header.bounds);

    page.printer.setOrientation(PageFormat.PORTRAIT);
    header.setColor(Color.green);
    Graphics2D g = img.createGraphics();
    header.paint(g);
    g.dispose();
    // (75, 75) lies inside the header's top-left corner at (72, 72); (0, 0) is outside it and
    // keeps the black of the unpainted image.
    assertEquals(Color.green.getRGB(), img.getRGB(75, 75));
    assertEquals(Color.black.getRGB(), img.getRGB(0, 0));

    TopTextLayout empty = band(new TopTextLayout(), "");
    empty.computeBounds();
    // Empty text yields an empty rectangle and no layout at all.
    assertEquals(new Rectangle2D.Double(), empty.bounds);
    assertNull(empty.layout);
  }

  @Test
  void theFooterSitsAtTheBottomOfItsPageAmongTheOthersShiftedAndScaled() {
    BottomTextLayout footer = band(new BottomTextLayout(), "Page");
    page.pageCount = 3;
    page.pageIndex = 0;
    page.offset = 1;
    page.scale = 0.5;
    // Trace: page 0 of 3 sits two pages above the last, so y = 72 + 648 - h + 2 * 648; offset 1
    // moves x by one band width of 468; scale 0.5 makes the width 234.
    footer.updateLayout();
    double h = height(footer);
    // two pages lower than the last, one band width to the left, half as wide
    assertEquals(new Rectangle2D.Double(72 - 468, 72 + 648 - h + 2 * 648, 234, h), footer.area);

    page.pageIndex = 2;
    page.offset = 0;
    page.scale = 1;
    footer.setBackgroundColor(Color.red);
    Graphics2D g = img.createGraphics();
    footer.paint(g);
    g.dispose();
    // With pageIndex 2, the last of three, and no offset, the footer paints on this page, and one
    // pixel below its top is background red.
    assertEquals(Color.red.getRGB(), img.getRGB(75, (int) (72 + 648 - h + 1)));
  }
}
