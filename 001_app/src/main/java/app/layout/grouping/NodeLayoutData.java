package app.layout.grouping;

import java.util.Collection;

public interface NodeLayoutData {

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

    /**
     * The same as getValue, as a number.
     */
    default NumberValue value() {
        return (NumberValue) getValue();
    }

}
