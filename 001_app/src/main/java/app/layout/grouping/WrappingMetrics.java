/*
 * Wraps an EdgeInfo as a NodeWrapper, forwarding every getter and setLocked to it while answering
 * isEnabled from its own flag. setFixed and resolve reach the wrapped object only when it is
 * itself a NodeWrapper; otherwise setFixed does nothing and resolve returns null.
 */
package app.layout.grouping;

import app.layout.EdgeStatus;
import app.reflect.Edge;
import app.reflect.Node;
import java.util.Collection;

class WrappingMetrics implements NodeWrapper {
    private final EdgeInfo info;
    /**
     * Set at construction and independent of the wrapped info; isEnabled returns it unchanged.
     */
    private final boolean enabled;

    WrappingMetrics(EdgeInfo info, boolean enabled) {
        this.info = info;
        this.enabled = enabled;
    }

    @Override
    public double getWeight() {
        return this.info.getWeight();
    }

    @Override
    public int getDepth() {
        return this.info.getDepth();
    }

    @Override
    public double getRatio() {
        return this.info.getRatio();
    }

    @Override
    public byte getFlags() {
        return this.info.getFlags();
    }

    @Override
    public Node getNode() {
        return this.info.getNode();
    }

    @Override
    public Edge getEdge() {
        return this.info.getEdge();
    }

    @Override
    public EdgeStatus getUpperBound() {
        return this.info.getUpperBound();
    }

    @Override
    public Collection getNodes() {
        return this.info.getNodes();
    }

    @Override
    public EdgeStatus getLowerBound() {
        return this.info.getLowerBound();
    }

    @Override
    public Collection getRoutes() {
        return this.info.getRoutes();
    }

    @Override
    public Object getPayload() {
        return this.info.getPayload();
    }

    @Override
    public Object getTag() {
        return this.info.getTag();
    }

    @Override
    public Object getOwnerRef() {
        return this.info.getOwnerRef();
    }

    @Override
    public Object getAttachment() {
        return this.info.getAttachment();
    }

    @Override
    public Object getLabel() {
        return this.info.getLabel();
    }

    @Override
    public boolean isLocked() {
        return this.info.isLocked();
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public PositionInfo getPosition() {
        return this.info.getPosition();
    }

    /**
     * Unlike setFixed, locking is forwarded unconditionally.
     */
    @Override
    public void setLocked(boolean locked) {
        this.info.setLocked(locked);
    }

    @Override
    public boolean isFixed() {
        // Read from the wrapped info directly, whether or not it is a NodeWrapper.
        return this.info.isFixed();
    }

    @Override
    public void setFixed(boolean fixed) {
        // Writes through only for NodeWrapper info; for a plain EdgeInfo the call is dropped.
        if(this.info instanceof NodeWrapper) {
            ((NodeWrapper)this.info).setFixed(fixed);
        }
    }

    @Override
    public EdgeInfo resolve(boolean flag, EdgeStatus edgeStatus) {
        // Resolution goes to a wrapped NodeWrapper with the same flag and status; a plain EdgeInfo
        // yields null.
        if(!(this.info instanceof NodeWrapper)) {
            return null;
        }
        return ((NodeWrapper)this.info).resolve(flag, edgeStatus);
    }
}
