/*
 * Computes the rectangle of a text band at the top of a page's imageable area. The text is
 * measured with the context's font render context, padded by 20 units in height, and placed for
 * portrait, landscape or reverse-landscape paper. Unlike the bottom band it is not shifted per
 * page, offset or scaled; ColoredShape paints it.
 */
package app.graph;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

/**
 * Text band at the top of the page.
 */
public class TopTextLayout
    extends ColoredShape {

    void computeBounds() {
      boolean z=Node.flag;
        // Null or empty text leaves a zero-size frame.
        bounds.setFrame(0.0, 0.0, 0.0, 0.0);
        if (text != null && !"".equals(text)) {
            layout = new TextLayout(text, font, context.graphics.getFontRenderContext( ));
            // For example, a 12-unit-tall text run gives a 32-unit band.
            double height = layout.getBounds().getHeight() + 20.0;
            Paper paper = context.printer.getPaper( );
            if (context.printer.getOrientation( ) == PageFormat.PORTRAIT) {
                bounds = new Rectangle2D.Double(
                    paper.getImageableX( ),
                    paper.getImageableY( ),
                    paper.getImageableWidth( ),
                    height);
								if(!z)return;
            }
            if (context.printer.getOrientation( ) == PageFormat.LANDSCAPE) {
                // Landscape turns the page, so the imageable height becomes the band width and x
                // counts from the far end of the paper height.
                double x = paper.getHeight( ) - paper.getImageableY( ) -
                           paper.getImageableHeight( );
                double y = paper.getImageableX( );
                bounds = new Rectangle2D.Double(x, y, paper.getImageableHeight( ),
                                                height);
                if(!z)return;
            }
            if (context.printer.getOrientation( ) == PageFormat.REVERSE_LANDSCAPE) {
                // In reverse landscape, x starts at the imageable top edge, and y places the band
                // at the far side of the paper width.
                double x = paper.getImageableY( );
                double y = paper.getWidth( ) - paper.getImageableX( ) -
                           paper.getImageableWidth( );
                bounds = new Rectangle2D.Double(x, y, paper.getImageableHeight( ),
                                                height);
            }
        }
    }
}
