/*
 * Confines a layout to a circle given by a center and a radius, and passes it to a ConstraintSink
 * in two ways. apply sets a circle on the shape returned by shapeFor. applyOuterShape and
 * applyInnerShape hand over a square bounding region and a circular center region as the bounds
 * and center steps. Both regions are built once in the constructor from the final fields.
 */
package layout.constraint;

import graph.layout.DvsContext;
import graph.layout.constraint.placement.ConstraintSink;
import graph.layout.constraint.placement.EllipseRegion;
import graph.layout.constraint.placement.PlacementStep;
import graph.layout.constraint.placement.ShapeRegion;

import java.awt.geom.Rectangle2D;

/**
 * Restricts the layout to a circular cage.
 */
class CircularCageRestriction extends OutputRestriction {

	private PlacementStep outerShape;
	private PlacementStep innerShape;
	private final double centerX;
	private final double radius;
	private final double centerY;

	/**
	 * Create a new cage.
	 * @param centerX
	 * @param radius
	 * @param centerY
	 */
	CircularCageRestriction(double centerX, double radius, double centerY) {
		// The parameters arrive in the order centerX, radius, centerY, so callers must keep the
		// radius between the two coordinates.
		super();
		
		this.centerX = centerX;
		this.radius = radius;
		this.centerY = centerY;
		
		
		// The square spans center minus radius to center plus radius on each axis; for example,
		// center (10, 20) with radius 5 gives x 5, y 15, width 10 and height 10.
		this.outerShape = new ShapeRegion(
		        new Rectangle2D.Double(this.centerX - this.radius, 
		                this.centerY - this.radius,
		                this.radius * 2.0, this.radius * 2.0));
		
		// Equal horizontal and vertical radii make this ellipse region a circle.
		this.innerShape = new EllipseRegion(this.centerX, this.centerY, this.radius,
		        this.radius);
	}

	
	void apply(ConstraintSink placement) {
		shapeFor(placement).setCircle(this.centerX, this.centerY, this.radius);
	}
	

        void applyOuterShape(ConstraintSink placement, DvsContext context) {
            // The outer and inner methods pass the same two region objects, so both sides of the
            // sink share one square and one circle.
            placement.setOuterBounds(outerShape);
            placement.setOuterCenter(innerShape);
        }


        void applyInnerShape(ConstraintSink placement, DvsContext context) {
            placement.setInnerBounds(outerShape);
            placement.setInnerCenter(innerShape);
        }
	
	public String toString() {
		return "Circular Cage OutputRestriction" +
		    " center x:" + this.centerX + " center y:" + this.centerY +
		    " radius:" + this.radius;
	}
}
