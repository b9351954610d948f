package graph.layout.constraint.placement;

/**
 * How far a node may move in a placement: its offset and its scale.
 */
public interface PlacementData {

   void setOffset(double offset);

   void setScale(double scale);

   double getScale();

}
