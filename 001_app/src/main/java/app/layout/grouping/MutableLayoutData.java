package app.layout.grouping;

import app.layout.EdgeStatus;
import java.util.Collection;

/**
 * Layout data of an edge that may be flipped and given another port; implementations answer under
 * the names of {@link DelegatingNodeInfo}, which the other names reach.
 */
interface MutableLayoutData extends NodeLayoutData {

  /**
   * Sets whether the edge is flipped.
   */
  void setFlipped(boolean flipped);

  /**
   * The data for the edge with the given port at the source (dir true) or target end.
   */
  NodeLayoutData withPort(boolean dir, EdgeStatus row);

  default EdgeInfo resolve(boolean dir, EdgeStatus row) {
    return withPort(dir, row);
  }

  double getPosition();

  int getLayer();

  double getWeight();

  Bounds getBounds();

  byte getType();

  EdgeStatus getSourcePort();

  Collection getBends();

  EdgeStatus getTargetPort();

  Collection getBendList();

  Object getTag();

  Object getOtherNode();

  boolean isDummy();

  void setFixed(boolean flag);

  boolean isFlipped();

  default byte getMode() {
    return getType();
  }

  default app.layout.PortRule getStatus() {
    return getSourcePort();
  }

  default Collection getCandidates() {
    return getBends();
  }

  default app.layout.PortRule getDefaultStatus() {
    return getTargetPort();
  }

  default Collection getNeighbors() {
    return getBendList();
  }

  default Object getData() {
    return getTag();
  }

  default Object getOwner() {
    return getOtherNode();
  }

  default boolean isActive() {
    return isDummy();
  }

  default boolean isFlagged() {
    return isFlipped();
  }

  default EdgeLayoutInfo getLayout() {
    return (EdgeLayoutInfo) getBounds();
  }

  default void setFlag(boolean flag) {
    setFixed(flag);
  }

  default double getWidth() {
    return getPosition();
  }

  default double getHeight() {
    return getWeight();
  }

  default int getIndex() {
    return getLayer();
  }
}
