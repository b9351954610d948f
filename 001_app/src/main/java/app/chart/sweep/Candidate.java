package app.chart.sweep;

/* ************************************************************** */
/*  C a n d i d a t e                                             */
/* ************************************************************** */

/** Pairs an item with a distance. */
class Candidate {
    /** Candidate element. */
    public final Item item;

    /** Distance of the item. */
    public final double distance;

    /**
     * @param item the candidate item
     * @param distance the distance of the item
     */
    Candidate(Item item, double distance) {
	// Both fields are final and assigned only here, so a candidate's item and distance never
	// change after construction.
	this.item = item;
	this.distance = distance;
    }

    /** The node of the item. */
    Object node() {
	return item.node;
    }

    /** Whether the item is taken in reverse. */
    boolean isReversed() {
	return item.reversed;
    }

    /** The rank of the item. */
    int rank() {
	return item.rank;
    }
}
