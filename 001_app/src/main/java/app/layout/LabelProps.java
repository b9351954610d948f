package app.layout;

import app.layout.grouping.LayoutData;
import app.reflect.Edge;

/**
 * How a label of an edge wants to be placed.
 */
public interface LabelProps {

   /**
    * Whether the label sits on the edge, centred on its line
    */
   boolean isFixed();

   /**
    * Whether the label sits inside the bend of the edge rather than outside
    */
   boolean isInside();

   boolean isRotated();

   /**
    * The gap kept between the edge and an inside or rotated label
    */
   double getPadding();

   /**
    * Whether the label's text wraps, so that it has no fixed length
    */
   boolean isWrapping();

   /**
    * The directions of travel the label may be read in: bit 1 one way, bit 2 the other
    */
   byte getFlags();

   /**
    * Readies the settings for laying the label out along the edge
    */
   void prepare(Edge edge, LayoutData layoutData);

}
