package layout.constraint;

import graph.layout.DvsContext;
import graph.layout.constraint.placement.ConstraintSink;
import graph.layout.constraint.placement.PlacementStep;
import graph.layout.constraint.placement.ShapeRegion;

import java.awt.geom.Rectangle2D;

/**
 * Defines an rectangular bounding box for the constraint layout.
 * The same shape is used for the outer and inner bounds and centers.
 *
 */
class RectangularCageRestriction extends OutputRestriction {
	
	private PlacementStep shape;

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
	RectangularCageRestriction(double x, double y, double width, double height) {
		super();
		
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		
		
		// One box serves as bounds and as center region for both outer and inner placement, so
		// centers may lie anywhere in it, up to its edges.
		this.shape = new ShapeRegion(new Rectangle2D.Double(this.x, this.y, this.width, 
		                this.height));
	}

	void apply(ConstraintSink placement) {
		// x and y are the top-left corner and are passed on as given.
		shapeFor(placement).setRectangle(x, y, width, height);
	}

        void applyOuterShape( ConstraintSink placement, DvsContext context ) {
            placement.setOuterBounds( shape );
            placement.setOuterCenter( shape );
        }

        void applyInnerShape( ConstraintSink placement, DvsContext context ) {
            placement.setInnerBounds( shape );
            placement.setInnerCenter( shape );
        }

	public String toString() {
		return "Rectangular Cage OutputRestriction" +
		    " x:" + this.x +
		    " y:" + this.y +
		    " w:" + this.width +
		    " h:" + this.height;
	}

}
