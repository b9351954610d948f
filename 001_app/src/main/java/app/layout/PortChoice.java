package app.layout;

/**
 * One place that the caller offers for an edge end: a side of the node, maybe a fixed offset
 * from its centre, and what it costs to use.
 */
public interface PortChoice {

   /**
    * The side (1 north, 2 south, 4 east, 8 west) under the layout's orientation
    */
   int getDirection(byte orientation);

   /**
    * Whether the choice names the point as well as the side
    */
   boolean isFixedPosition();

   double getXOffset(byte orientation, boolean mirroring);

   double getYOffset(byte orientation, boolean mirroring);

   /**
    * What using the choice costs; cheaper choices are taken first
    */
   double getCost();
}
