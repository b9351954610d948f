/*
 * Stands in for a graph's data provider under one key while values are written. When a provider
 * exists or hide is set, writes go to a fresh node map (if inverted) or value accessor. Reads
 * prefer that written value over the original provider. apply disposes the map and then puts the
 * original provider back, or removes the key if there was none.
 */
package app.layout.hierarchy;

import app.reflect.DoubleMap;
import app.reflect.Graph;
import app.reflect.NodeDoubleMap;
import app.reflect.ValueAccessor;
import app.reflect.ValueReader;
import app.util.EdgeFilter;

class LayerDataView extends EdgeFilter {
  private boolean hidden;
  private boolean inverted;
  private Object key;
  private Graph graph;
  private ValueReader fallback;
  private DoubleMap target;

  LayerDataView(Graph graph, Object key, boolean inverted, boolean hide) {
    this.graph = graph;
    this.key = key;
    this.inverted = inverted;
    this.fallback = graph.getDataProvider(key);

    if (fallback != null || hide) {
      hidden = false;
      if (inverted) {
        target = graph.createNodeDoubleMap();
      } else {
        target = graph.createValueAccessor();
      }
    } else {
      // With neither a provider nor hide, the view is inert: reads give null or 0 and writes are
      // dropped.
      hidden = true;
    }
  }

  boolean getHidden() {
    return hidden;
  }

  void apply() {
    if (hidden) {
      return;
    }

    if (inverted) {
      graph.disposeNodeMap((NodeDoubleMap) target);
    } else {
      graph.disposeValueAccessor((ValueAccessor) target);
    }

    // Restores the key to its state before construction.
    if (fallback != null) {
      graph.addDataProvider(key, fallback);
    } else {
      graph.removeDataProvider(key);
    }
  }

  public Object get(Object r) {
    if (hidden) {
      return null;
    }
    if (fallback != null) {
      Object value = target.get(r);
      return value != null ? value : fallback.get(r);
    }
    return target.get(r);
  }

  public int getInt(Object r) {
    // A null from the written map falls back to the original provider's int.
    return hidden ? 0 : fallback != null ? (target.get(r) != null ? target
        .getInt(r) : fallback.getInt(r)) : target.getInt(r);
  }

  public void set(Object r, Object value) {
    if (!hidden) {
      target.set(r, value);
    }
  }

  public void setInt(Object r, int value) {
    if (!hidden) {
      target.setInt(r, value);
    }
  }
}
