package app.layout.grouping;

import java.util.Collection;

/**
 * Layout data of an edge whose implementations answer under the names of {@link WrappingMetrics},
 * which the other names reach.
 */
interface MetricsData extends NodeLayoutData {

  double getWeight();

  int getDepth();

  double getRatio();

  byte getFlags();

  app.layout.EdgeStatus getUpperBound();

  Collection getNodes();

  app.layout.EdgeStatus getLowerBound();

  Collection getRoutes();

  Object getPayload();

  Object getTag();

  Object getOwnerRef();

  Object getAttachment();

  Object getLabel();

  boolean isLocked();

  boolean isEnabled();

  void setLocked(boolean locked);

  default byte getMode() {
    return getFlags();
  }

  default app.layout.PortRule getStatus() {
    return getLowerBound();
  }

  default Object getValue() {
    return getPayload();
  }

  default Collection getCandidates() {
    return getRoutes();
  }

  default app.layout.PortRule getDefaultStatus() {
    return getUpperBound();
  }

  default Object getKey() {
    return getLabel();
  }

  default Collection getNeighbors() {
    return getNodes();
  }

  default Object getData() {
    return getTag();
  }

  default Object getOwner() {
    return getOwnerRef();
  }

  default Object getExtra() {
    return getAttachment();
  }

  default boolean isActive() {
    return isEnabled();
  }

  default boolean isFlagged() {
    return isLocked();
  }

  default void setFlag(boolean flag) {
    setLocked(flag);
  }

  default double getWidth() {
    return getRatio();
  }

  default double getHeight() {
    return getWeight();
  }

  default int getIndex() {
    return getDepth();
  }
}
