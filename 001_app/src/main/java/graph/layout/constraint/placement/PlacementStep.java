package graph.layout.constraint.placement;

/**
 * A step that changes the placement data of the nodes before they are placed.
 */
public interface PlacementStep {

   void applyPlacement(LayoutGraph modelGraph, PlacementItem rawGraph);

}
