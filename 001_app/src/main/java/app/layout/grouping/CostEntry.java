package app.layout.grouping;

/**
 * Entry ordered by its cost.
 */
class CostEntry implements Comparable {
    
    /** Constant for the left direction. */
    static final byte KIND_LEFT = 0;
    /** Constant for the right direction. */
    static final byte KIND_RIGHT = 1;

    /**
     * Only cost takes part in ordering.
     */
    private double cost;
    private byte kind;
    private CostPayload payload;
    
    /**
     * Creates a new entry with the given attributes.
     * @param priority the cost.
     * @param dir the direction (KIND_LEFT or KIND_RIGHT).
     * @param payloadEntry the payload to wrap.
     */
    CostEntry(double priority, byte dir, CostPayload payloadEntry) {
        
        cost = priority;
        kind = dir;
        payload = payloadEntry;
    }
    
    /**
     * Returns whether this entry is left or right directed.
     * @return <code>true</code> if the entry is left directed.
     */
    boolean isLeft() {
        // Any kind other than KIND_LEFT counts as not left.
        return kind == KIND_LEFT;
    }
    
    /**
     * Compares this entry with an other entry.
     * @param other the object to compare with.
     * @return an integer indicating the order.
     */
    public int compareTo(Object other) {
        
        // Kind and payload are ignored. A NaN cost compares as 0 against everything, since both
        // tests are false.
        CostEntry se = (CostEntry)other;
        if (cost < se.cost) {
            return -1;
        } else if (cost > se.cost) {
            return 1;
        } else {
            return 0;
        }
    }

	static double costOf(CostEntry entry) { return entry.cost; }

	static CostPayload payloadOf(CostEntry entry) { return entry.payload; }
}
