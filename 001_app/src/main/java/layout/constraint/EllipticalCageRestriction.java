/*
 * Confines a layout to the ellipse inscribed in the box x, y, width, height, and passes it to a
 * ConstraintSink. apply sets that ellipse on the shape from shapeFor. applyOuterShape and
 * applyInnerShape pass a rectangular box region as bounds and an ellipse region as center. Both
 * regions are built once in the constructor, and the outer and inner sides receive the same
 * objects.
 */
package layout.constraint;

import graph.layout.DvsContext;
import graph.layout.constraint.placement.ConstraintSink;
import graph.layout.constraint.placement.EllipseRegion;
import graph.layout.constraint.placement.PlacementStep;
import graph.layout.constraint.placement.ShapeRegion;

import java.awt.geom.Rectangle2D;

/**
 * Restricts the layout to an elliptical cage.
 */
class EllipticalCageRestriction extends OutputRestriction {

	private PlacementStep  ellipseShape;

	private PlacementStep  centerShape;

	private final double x;

	private final double y;

	private final double width;

	private final double height;

	/**
	 * Create a new cage.
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	EllipticalCageRestriction(double x, double y, double width, double height) {
		super();
		
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		
		
		this.ellipseShape = new ShapeRegion(new Rectangle2D.Double(this.x, this.y, 
		        this.width, this.height));
		
		// The center lies at the middle of the box and the half-axes are half its size; for
		// example, box (0, 0, 40, 20) gives center (20, 10) with radii 20 and 10.
		this.centerShape = new EllipseRegion(this.x + this.width * 0.5,
		        this.y + this.height * 0.5, this.width * 0.5, this.height * 0.5);
	}

	void apply(ConstraintSink placement) {
		shapeFor(placement).setEllipse(x, y, width, height);
	}

        /**
         * This is the same box region used as inner bounds in applyInnerShape.
         */
        void applyOuterShape(ConstraintSink placement, DvsContext context) {
            placement.setOuterBounds( ellipseShape );
            placement.setOuterCenter( centerShape );
        }


        void applyInnerShape(ConstraintSink placement, DvsContext context) {
            placement.setInnerBounds( ellipseShape );
            placement.setInnerCenter( centerShape );
        }
	public String toString() {
		return "Elliptical Cage OutputRestriction" +
		    " x:" + x +
		    " y:" + y +
		    " width:" + width +
		    " height:" + height;
	}

}
