/*
 * Computes the rectangle of a text band at the bottom of a printed page's imageable area. The text
 * is measured with the context's font render context and padded by 20 units in height, then placed
 * for portrait, landscape or reverse-landscape paper. The rectangle is shifted by page position,
 * moved left by context.offset band widths and widened by context.scale.
 */
package app.graph;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

/**
 * Component of the page footer.
 */
public class BottomTextLayout
    extends ColoredComponent {

    void computeBounds() {
      boolean z=Node.flag;
        // Resetting first means null or empty text leaves zero-size bounds.
        bounds.setFrame(0.0, 0.0, 0.0, 0.0);
        if (text != null && !"".equals(text)) {
            layout = new TextLayout(text, font, context.graphics.getFontRenderContext( ));
            // Band height is the text's visual height plus 20; for example, a 12-unit-tall run
            // gives a 32-unit band.
            double height = layout.getBounds().getHeight() + 20.0;
            Paper paper = context.printer.getPaper( );
            orientation: {
            if (context.printer.getOrientation( ) == PageFormat.PORTRAIT) {
                bounds = new Rectangle2D.Double(
                    paper.getImageableX( ),
                    paper.getImageableY( ) + paper.getImageableHeight( ) -
                    height,
                    paper.getImageableWidth( ), height);
                // Moves the band down one imageable height for each page after this one; with
                // pageCount 3 and pageIndex 0 it drops by two heights.
                bounds.y += (context.pageCount - context.pageIndex - 1) *
                    paper.getImageableHeight( );
								if(!z)break orientation;
            }
            if (context.printer.getOrientation( ) == PageFormat.LANDSCAPE) {
                double x = paper.getHeight( ) - paper.getImageableY( ) -
                           paper.getImageableHeight( );
                double y = paper.getImageableX( ) + paper.getImageableWidth( ) -
                    height;
                bounds = new Rectangle2D.Double(x, y, paper.getImageableHeight( ),
                                                height);
                bounds.y += (context.pageCount - context.pageIndex - 1) *
                    paper.getImageableWidth( );
                if(!z)break orientation;
            }
            if (context.printer.getOrientation( ) == PageFormat.REVERSE_LANDSCAPE) {
                double x = paper.getImageableY( );
                double y = paper.getWidth( ) - paper.getImageableX( ) -
                           height;
                bounds = new Rectangle2D.Double(x, y, paper.getImageableHeight( ),
                                                height);
                bounds.y += (context.pageCount - context.pageIndex - 1) *
                    paper.getImageableWidth( );
            }
            }
            // The offset is counted in unscaled band widths because it is applied before the
            // scale.
            bounds.x -= context.offset * bounds.width;
            bounds.width *= context.scale;
        }
    }
}
