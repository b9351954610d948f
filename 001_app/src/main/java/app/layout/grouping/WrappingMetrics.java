/*
 * Presents a NodeLayoutData as MetricsData. Every getter except isEnabled, and also setLocked,
 * forwards straight to the wrapped object, while isEnabled reports the flag given at construction.
 * setFixed and resolve reach the wrapped object only when it is a MutableLayoutData.
 */
package app.layout.grouping;

import app.layout.EdgeStatus;
import app.reflect.Edge;
import app.reflect.Node;
import java.util.Collection;

class WrappingMetrics implements MetricsData {
    /**
     * The getters read through to this object on each call, so any change made to it shows up here
     * at once.
     */
    private final NodeLayoutData info;
    /**
     * Set once in the constructor and never taken from the wrapped info.
     */
    private final boolean enabled;

    /**
     * info is not checked; if it is null, every forwarded call throws NullPointerException.
     */
    WrappingMetrics(NodeLayoutData info, boolean enabled) {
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

    /**
     * The only query answered by the wrapper itself rather than by info.
     */
    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public EdgeLayoutInfo getLayout() {
        return this.info.getLayout();
    }

    /**
     * Writes through unconditionally, unlike setFixed, which depends on the type of info.
     */
    @Override
    public void setLocked(boolean locked) {
        this.info.setLocked(locked);
    }

    /**
     * Read from info unconditionally, so after setFixed on an info that is not mutable it still
     * reports whatever info already held.
     */
    @Override
    public boolean isFixed() {
        return this.info.isFixed();
    }

    @Override
    public void setFixed(boolean fixed) {
        // This only has an effect when the wrapped info is itself a MutableLayoutData; otherwise the
        // call is silently ignored.
        if(this.info instanceof MutableLayoutData) {
            ((MutableLayoutData)this.info).setFixed(fixed);
        }
    }

    @Override
    public EdgeInfo resolve(boolean flag, EdgeStatus edgeStatus) {
        // Returns null when the wrapped info is not a MutableLayoutData, so callers must handle a null
        // result.
        if(!(this.info instanceof MutableLayoutData)) {
            return null;
        }
        return ((MutableLayoutData)this.info).resolve(flag, edgeStatus);
    }
}
