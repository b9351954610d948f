package app.layout.grouping;

import java.util.Collection;

public interface NodeLayoutData extends EdgeInfo {

    /**
     * Mode codes 0 to 7 as returned by getMode.
     */
    static final byte MODE_NONE = 0;
    static final byte MODE_FIRST = 1;

    static final byte MODE_SECOND = 2;

    static final byte MODE_THIRD = 3;

    static final byte MODE_FOURTH = 4;

    static final byte MODE_FIFTH = 5;

    static final byte MODE_SIXTH = 6;

    static final byte MODE_SEVENTH = 7;

    public byte getMode();

    public app.reflect.Node getNode();

    public app.reflect.Edge getEdge();

    public app.layout.PortRule getStatus();

    public Object getValue();

    public Collection getCandidates();

    public app.layout.PortRule getDefaultStatus();

    public Object getKey();

    public Collection getNeighbors();

    public Object getData();

    public Object getOwner();

    public Object getExtra();

    public boolean isActive();

    public boolean isFlagged();

    public EdgeLayoutInfo getLayout();

    public void setFlag(final boolean flag);

    public boolean isFixed();

    public double getWidth();

    public double getHeight();

    public int getIndex();

    /**
     * The same as getStatus: the rule for the source end.
     */
    default app.layout.EdgeStatus getSourcePort() {
        return (app.layout.EdgeStatus) getStatus();
    }

    /**
     * The same as getDefaultStatus: the rule for the target end.
     */
    default app.layout.EdgeStatus getTargetPort() {
        return (app.layout.EdgeStatus) getDefaultStatus();
    }
    default app.layout.EdgeStatus getStartStatus() {
        return getSourcePort();
    }
    default app.layout.EdgeStatus getEndStatus() {
        return getTargetPort();
    }

    /**
     * The same as getValue, as a number.
     */
    default NumberValue value() {
        return (NumberValue) getValue();
    }

    /**
     * The same as getWidth.
     */
    default double getPosition() {
        return getWidth();
    }

    /**
     * The same as getIndex.
     */
    default int getLayer() {
        return getIndex();
    }

    /**
     * The same as getHeight.
     */
    default double getWeight() {
        return getHeight();
    }

    /**
     * The same as getLayout.
     */
    default Bounds getBounds() {
        return getLayout();
    }

    /**
     * The same as getMode.
     */
    default byte getType() {
        return getMode();
    }

    /**
     * The same as getCandidates: the candidates at the source end.
     */
    default Collection getBends() {
        return getCandidates();
    }

    /**
     * The same as getNeighbors: the candidates at the target end.
     */
    default Collection getBendList() {
        return getNeighbors();
    }

    /**
     * The same as getData.
     */
    default Object getTag() {
        return getData();
    }

    /**
     * The same as getOwner.
     */
    default Object getOtherNode() {
        return getOwner();
    }

    /**
     * The same as isActive.
     */
    default boolean isDummy() {
        return isActive();
    }

    /**
     * The same as setFlag.
     */
    default void setFixed(boolean flag) {
        setFlag(flag);
    }

    /**
     * The same as isFlagged.
     */
    default boolean isFlipped() {
        return isFlagged();
    }

    /**
     * The same as getSourcePort.
     */
    default app.layout.EdgeStatus getSourceStatus() {
        return getSourcePort();
    }

    /**
     * The same as getTargetPort.
     */
    default app.layout.EdgeStatus getTargetStatus() {
        return getTargetPort();
    }

    /**
     * The data for the edge with the given port at the source (dir true) or target end.
     */
    EdgeInfo resolve(boolean dir, app.layout.EdgeStatus row);

    /**
     * The same as getWidth
     */
    default double getX() {
        return getWidth();
    }

    /**
     * The same as getHeight
     */
    default double getY() {
        return getHeight();
    }

    /**
     * The same as getIndex
     */
    default int getLevel() {
        return getIndex();
    }

    /**
     * The same as getSourceEdgeGroup and getTargetEdgeGroup: the group of edges that the edge is
     * bundled with at its source and at its target
     */
    default Object getSourceGroup() {
        return getSourceEdgeGroup();
    }

    default Object getTargetGroup() {
        return getTargetEdgeGroup();
    }

    /**
     * The port of the edge whose constraint tells whether its path is fixed, or null; edge data
     * that keeps none gives none.
     */
    default app.layout.PortSpec getDescriptor() {
        return null;
    }

    /*
     * The names under which WrappingMetrics answers (see MetricsData); each is one of the names above.
     */
    default int getDepth() {
        return getIndex();
    }

    default double getRatio() {
        return getWidth();
    }

    default byte getFlags() {
        return getMode();
    }

    default Collection getNodes() {
        return getNeighbors();
    }

    default Collection getRoutes() {
        return getCandidates();
    }

    default Object getPayload() {
        return getValue();
    }

    default Object getOwnerRef() {
        return getOwner();
    }

    default Object getAttachment() {
        return getExtra();
    }

    default Object getLabel() {
        return getKey();
    }

    default boolean isLocked() {
        return isFlagged();
    }

    default boolean isEnabled() {
        return isActive();
    }

    default void setLocked(boolean locked) {
        setFlag(locked);
    }


    /**
     * The same as getType.
     */
    default byte kind() {
        return getType();
    }

    /**
     * The same as getSourceStatus.
     */
    default app.layout.EdgeStatus sourceStatus() {
        return getSourceStatus();
    }

    /**
     * The same as getTargetStatus.
     */
    default app.layout.EdgeStatus targetStatus() {
        return getTargetStatus();
    }

    /**
     * The same as owner: the edge that this one stands for, or null.
     */
    default app.reflect.Edge linkedEdge() {
        return owner();
    }

    /**
     * The same as setFlag: whether the edge runs on the other side of its layer.
     */
    default void setFlipped(boolean flipped) {
        setFlag(flipped);
    }

    /**
     * The rule of the source end (getStatus) as a port constraint.
     */
    default app.layout.PortConstraint getSourcePortConstraint() {
        return app.layout.PortConstraint.of(getStatus());
    }

    /**
     * The rule of the target end (getDefaultStatus) as a port constraint.
     */
    default app.layout.PortConstraint getTargetPortConstraint() {
        return app.layout.PortConstraint.of(getDefaultStatus());
    }

    /**
     * The port groups and edge groups of the edge at its source and at its target; edge data that
     * keeps none puts the edge in no group.
     */
    default Object getSourcePortGroup() {
        return null;
    }

    default Object getTargetPortGroup() {
        return null;
    }

    default Object getSourceEdgeGroup() {
        return null;
    }

    default Object getTargetEdgeGroup() {
        return null;
    }

    /**
     * The same as isFlipped.
     */
    default boolean isReversed() {
        return isFlipped();
    }

    /**
     * The room that the edge keeps, or null; edge data that keeps none gives none.
     */
    default EdgeMargin margin() {
        return null;
    }

    /**
     * The width of the edge's line; edge data that keeps none draws lines without width.
     */
    default double thickness() {
        return 0;
    }

    /**
     * The same as getOwner, as the edge that it is.
     */
    default app.reflect.Edge owner() {
        return (app.reflect.Edge) getOwner();
    }
}
