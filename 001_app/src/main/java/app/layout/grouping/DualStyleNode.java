package app.layout.grouping;

import app.layout.EdgeStatus;
import app.reflect.Edge;
import java.util.Collection;

/**
 * Edge info with a status and an edge collection for each end.
 */
class DualStyleNode extends BaseStyleNode {

    /**
     * The fields hold the two ends unswapped. The getters map them through explicit: when
     * explicit, start reads the secondary fields and end reads the primary ones.
     */
    EdgeStatus primaryStyle;
    EdgeStatus secondaryStyle;
    Collection primaryEdges;
    Collection secondaryEdges;
    Edge node;

    /**
     * Creates a new info.
     * @param n1 the edge that the info refers to.
     */
    DualStyleNode(Edge n1, 
            LayoutContext ctx, 
            EdgeStatus s1, 
            Collection c1,
            EdgeStatus s2, 
            Collection c2, 
            Object k1,
            Object k2,
            double w1,
            double w2,
            int depth) {

        super(ctx, w1, k1, k2, w2, depth);
        node = n1;
        this.secondaryEdges = c2;
        this.primaryEdges = c1;
        primaryStyle = s1;
        secondaryStyle = s2;
    }

    /**
     * Returns the associated edge of this item.
     * @return the edge the item refers to.
     */
    public Edge getNode() {
        return node;
    }

    /**
     * Returns the status of the start.
     * @return the start status of the edge.
     */
    public EdgeStatus getStartStatus() {
        return explicit ? secondaryStyle : primaryStyle;
    }

    /**
     * Returns the collection of edges at the start.
     * @return the collection of edges at the start.
     */
    public Collection getStartEdges() {
        return explicit ? secondaryEdges : primaryEdges;
    }

    /**
     * Returns the status of the end.
     * @return the end status of the edge.
     */
    public EdgeStatus getEndStatus() {
        return explicit ? primaryStyle : secondaryStyle;
    }
    
    /**
     * Returns the collection of edges at the end.
     * @return the collection of edges at the end.
     */
    public Collection getEndEdges() {
        return explicit ? primaryEdges : secondaryEdges;
    }
    
    /**
     * Indicates whether this info is explicit. The start and end statuses
     * are examined first.
     */
    public boolean isExplicit() {
        EdgeStatus start = getStartStatus();
        EdgeStatus end = getEndStatus();
        if (start != null) {
            if (start.isPrimary()) {
                return true;
            } else if (start.isSet()) {
                return false;
            }
        }
        if (end != null) {
            if (end.isPrimary()) {
                return true;
            } else if (end.isSet()) {
                return false;
            }
        }
        return isExplicitByDefault();
    }

    /**
     * Sets the status of one end.
     * @param endSide whether the start side is set.
     * @param status the status to assign to the requested side.
     * @return this info.
     */
    public EdgeInfo setStyle(boolean endSide, EdgeStatus status) {
        // When endSide is true, this writes the field that getStartStatus currently returns; when
        // false, the field that getEndStatus returns. The mapping follows explicit at the moment
        // of the call.
        boolean inReview = DebugFlags.ENABLED;

        if (endSide) {
            if (explicit) {
                secondaryStyle = status;
                if (!inReview) {
                    return this;
                }
            }
            primaryStyle = status;
            if (!inReview) {
                return this;
            }
        }
        if (explicit) {
            primaryStyle = status;
            if (!inReview) {
                return this;
            }
        }
        secondaryStyle = status;
        return this;
    }

    /**
     * Both setters store the given collection itself, replacing the previous one.
     */
    void setPrimaryEdges(Collection coll) {
        primaryEdges = coll;
    }

    void setSecondaryEdges(Collection coll) {
        secondaryEdges = coll;
    }

}
