package app.layout.grouping;

/**
 * Helper class to store two-component priority (lexicographic combination
 * of a distance and a hop count).
 * 
 */
class LexPriority {
    
    private final double distance;
    private final int hops;
    
    /**
     * Creates a new lex priority with maximum values.
     */
    LexPriority() {
        // Both components start at their maximum, so any real priority is better than the default.
        this(Double.MAX_VALUE, Integer.MAX_VALUE);
    }
    
    /**
     * Creates a new priority with the given values.
     * @param distance the total distance of the path.
     * @param hops the hop distance of the path.
     */
    LexPriority(double distance, int hops) {
        this.distance = distance;
        this.hops = hops;
    }
    
    /**
     * Returns the path distance value.
     * @return the distance.
     */
    double getDistance() {
        return distance;
    }
    
    /**
     * Returns the path hops value.
     * @return the hops.
     */
    int getHops() {
        return hops;
    }
    
    /**
     * Determines whether this priority is "better" then a given other one.
     * @param lp the priority to compare to.
     * @return <code>true</code> if this priority is "better" than <code>lp</code>.
     */
    boolean isBetterThan(LexPriority lp) {
        // The order is lexicographic: distance first, hops only on an exact distance tie. For
        // example, (5.0, 3) is better than both (5.0, 4) and (5.1, 0).
        if (distance < lp.distance) {
            return true;
        } else if (distance == lp.distance) {
            return hops < lp.hops;
        } else {
            return false;
        }
    }
    
    /**
     * Indicates whether this is a positive value.
     * @return <code>true</code> if the value is positive.
     */
    boolean isPositive() {
        
        // Positive if either component is above 0. The pair (0, 0) is not positive.
        return distance > 0 || hops > 0;
    }
}
