package layout.constraint;

import graph.layout.constraint.placement.ConstraintSink;

/**
 * Restricts the layout to the specified aspect ratio.
 */
class AspectRatioRestriction extends OutputRestriction {
    
    private final double ratio;
    
    /**
     * Create a new restriction.
     * @param ratio the ratio
     */
    AspectRatioRestriction(double ratio) {
        super();
        // The ratio is stored as given; no range check is done here.
        this.ratio = ratio;
    }
    
    void apply(ConstraintSink placement) {
        // Applies the ratio to the shape that shapeFor selects for this placement.
        shapeFor(placement).setAspectRatio(this.ratio);                           
    }
    
    public String toString() {
        return "Aspect Ratio OutputRestriction " + ratio;
    }
}
