package app.layout.grouping;

import app.layout.EdgeStatus;
import app.reflect.Edge;
import app.reflect.Node;
import java.util.Collection;

/**
 * An implementation of the {@link MutableLayoutData} interface that delegates
 * its calls to another instance.
 */
abstract class DelegatingNodeInfo implements MutableLayoutData {

  /**
   * Holds the delegate.
   */
  private NodeLayoutData delegate;

  /**
   * Creates a delegating node wrapper that delegates directly to the specified object.
   * @param delegate the object to which this object delegates its functionality
   */
  DelegatingNodeInfo(NodeLayoutData delegate) {
    this.delegate = delegate;
  }

  // see interface
  public double getPosition() {
    return delegate.getPosition();
  }

  // see interface
  public int getLayer() {
    return delegate.getLayer();
  }

  // see interface
  public double getWeight() {
    return delegate.getWeight();
  }

  // see interface
  public Bounds getBounds() {
    return delegate.getBounds();
  }

  // see interface
  public byte getType() {
    return delegate.getType();
  }

  // see interface
  public Node getNode() {
    return delegate.getNode();
  }

  // see interface
  public Edge getEdge() {
    return delegate.getEdge();
  }

  // see interface
  public EdgeStatus getSourcePort() {
    return delegate.getSourcePort();
  }

  // see interface
  public Collection getBends() {
    return delegate.getBends();
  }

  // see interface
  public EdgeStatus getTargetPort() {
    return delegate.getTargetPort();
  }

  // see interface
  public Collection getBendList() {
    return delegate.getBendList();
  }

  // see interface
  public Object getKey() {
    return delegate.getKey();
  }

  // see interface
  public Object getValue() {
    return delegate.getValue();
  }

  // see interface
  public Object getTag() {
    return delegate.getTag();
  }

  // see interface
  public Object getOtherNode() {
    return delegate.getOtherNode();
  }

  // see interface
  public Object getExtra() {
    return delegate.getExtra();
  }

  // see interface
  public boolean isFixed() {
    return delegate.isFixed();
  }

  // see interface
  public boolean isDummy() {
    return delegate.isDummy();
  }

  // see interface
  public void setFixed(boolean flag) {
    // Unlike setFlipped, this is forwarded unconditionally.
    delegate.setFixed(flag);
  }

  // see interface
  public boolean isFlipped() {
    return delegate.isFlipped();
  }

  // see interface
  public void setFlipped(boolean flipped) {
    // Ignored when the delegate is not mutable; isFlipped then keeps reporting the delegate's old
    // value.
    if (delegate instanceof MutableLayoutData) {
      ((MutableLayoutData)delegate).setFlipped(flipped);
    }
  }
  
  // see interface
  public NodeLayoutData withPort(boolean dir, EdgeStatus row) {
    if (delegate instanceof MutableLayoutData) {
      // Swaps in the returned object as the new delegate and returns this wrapper, so a subclass
      // override such as a fixed weight or type survives a port change. A non-mutable delegate is
      // left unchanged.
      delegate = ((MutableLayoutData)delegate).withPort(dir, row);
    }
    return this;
  }
}
