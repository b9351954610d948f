/*
 * Models a spring between two LayoutNodes. updateLength sets the rest length from the current
 * center distance, and sets the stiffness to one over the rest length squared. computeEnergy then
 * gives ((d - L) / L)², the squared relative stretch. updateLength must run before computeEnergy,
 * because a new edge has zero rest length and zero stiffness and so yields zero energy.
 */
package layout.constraint;

class SpringEdge {

    private static final double MIN_OFFSET = 2.0;

    private static final double MAX_FACTOR = 1.5;

    private LayoutNode source;
    private LayoutNode target;
    private double idealLength;
    private double stiffness;
    private double energy;

    SpringEdge(LayoutNode a, LayoutNode b) {
        this.source = a;
        this.target = b;
    }

    void setSource(LayoutNode source) {
        this.source = source;
    }

    void setTarget(LayoutNode target) {
        this.target = target;
    }

    public double getIdealLength() {
        return idealLength;
    }

    public double getEnergy() {
        return energy;
    }

    public double getStiffness() {
        return stiffness;
    }

    public LayoutNode getSource() {
        return this.source;
    }

    public LayoutNode getTarget() {
        return this.target;
    }

    public void updateLength() {
        boolean flag = LayoutContext.FLAG;
        double currentDistance = currentDistance();
        // Two fixed nodes cannot move, so the spring simply keeps their current distance as its
        // rest length.
        if (this.source.isFixed() && this.target.isFixed()) {
            this.idealLength = currentDistance;
            if (!flag) {
                this.stiffness = 1.0 / (this.idealLength * this.idealLength);
                return;
            }
        }
        boolean overlapFlag = LayoutNode.overlaps(this.source, this.target);
        if (overlapFlag) {
            // have this.idealLength be a little higher than the currently
            // measured distance
            double factor = computeFactor(this.source, this.target);
            // An overlapping pair gets a rest length slightly longer than its distance, to push
            // the nodes apart; distance 10 with factor 1.2 gives max(13, 12) = 13, and factor 1
            // gives max(11, 12) = 12, so the minimum is distance plus MIN_OFFSET.
            this.idealLength = Math.max(currentDistance
                    * Math.min(factor, MAX_FACTOR) + 1.0, currentDistance
                    + MIN_OFFSET);
            if (flag) {
                this.idealLength = currentDistance;
            }
        } else {
            this.idealLength = currentDistance;
        }
        this.stiffness = 1.0 / (this.idealLength * this.idealLength);
    }

    /**
     * For each axis this takes half the summed extents over the center gap, keeps the smaller
     * ratio and clamps it to at least 1; widths 10 and 10 with dx 5 give 2, heights 4 and 4 with
     * dy 8 give 0.5, so the result is 1, and a zero gap counts as MAX_FACTOR.
     */
    private static double computeFactor(LayoutNode a, LayoutNode b) {
        double temp = a.getX() - b.getX();
        double t0 = temp == 0 ? MAX_FACTOR : (a.getWidth() + b
                .getWidth())
                / (2.0 * Math.abs(temp));
        temp = a.getY() - b.getY();
        double t1 = temp == 0 ? MAX_FACTOR : (a
                .getHeight() + b.getHeight())
                / (2.0 * Math.abs(temp));
        return Math.max(1.0, Math.min(t0, t1));
    }

    public double currentDistance() {
        double delta_x = this.source.getX() - this.target.getX();
        double delta_y = this.source.getY() - this.target.getY();
        return Math.sqrt(delta_x * delta_x + delta_y * delta_y);
    }

    /**
     * @return new energy value
     */
    public double computeEnergy() {
        double temp = currentDistance() - this.idealLength;
        this.energy = this.stiffness * temp * temp;
        return this.energy;
    }

    /**
     * Any node other than the source, even one not on this edge, yields the source.
     */
    public LayoutNode getOpposite(LayoutNode node) {
        return this.source == node ? this.target : this.source;
    }

}
