/*
 * Wraps another NodePlacement. During placement it swaps the graph's left and right extent
 * providers for LabelExtentProvider objects built from this layout and the providers they replace.
 * place installs them, runs the delegate and restores the previous providers in a finally block.
 * computeSpacing measures how far node labels reach sideways and relies on the graph that place
 * stores. The layer map and distance setters forward to the delegate, and the distance setters
 * first reject negative values.
 */
package app.layout.hierarchy;

import app.geom.RectBounds;
import app.layout.DvsContext;
import app.layout.NodeLabelLayout;
import app.layout.NodeLayout;
import graph.base.Node;
import app.reflect.NodeDoubleMap;
import app.reflect.RecordList;
import app.reflect.ValueReader;

public class MinDistanceLayout implements NodePlacement {
  private NodePlacement delegate;
  /**
   * Non-null only while place runs; computeSpacing dereferences it, so calling that method outside
   * place throws NullPointerException.
   */
  private DvsContext graph;

  public MinDistanceLayout(NodePlacement delegate) {
    this.delegate = delegate;
  }

  public void place(DvsContext graph, RecordList[] layers, ValueReader data) {
    // The current providers are read before the new ones are added, so each wrapper is built with
    // the provider it replaces.
    ValueReader previousLeft = graph.getDataProvider(NodePlacement.LEFT_EXTENT_KEY);
    LabelExtentProvider leftProvider = new LabelExtentProvider(this, previousLeft, true);
    ValueReader previousRight = graph.getDataProvider(NodePlacement.RIGHT_EXTENT_KEY);
    LabelExtentProvider rightProvider = new LabelExtentProvider(this, previousRight, false);
    this.graph = graph;
    graph.addDataProvider(NodePlacement.LEFT_EXTENT_KEY, leftProvider);
    graph.addDataProvider(NodePlacement.RIGHT_EXTENT_KEY, rightProvider);

    try {
      this.delegate.place(graph, layers, data);
    } finally {
      this.graph = null;
      graph.addDataProvider(NodePlacement.LEFT_EXTENT_KEY, previousLeft);
      graph.addDataProvider(NodePlacement.RIGHT_EXTENT_KEY, previousRight);
    }

  }

  // Returns how far the node's labels reach beyond its left (leading) or right side.
  protected double computeSpacing(Node node, boolean leading) {
    int flags = LayoutState.flags;
    NodeLayout layout = this.graph.getNodeLayout(node);
    NodeLabelLayout[] labels = this.graph.getNodeLabelLayouts(node);
    // A null or empty label array yields 0.
    if (labels != null) {
      try {
        if (labels.length <= 0) {
          return 0.0D;
        }
      } catch (IllegalArgumentException e) {
        throw e;
      }

      // Starting at 0 means labels lying inside the node's horizontal span add nothing.
      double spacing = 0.0D;
      int index = 0;

      while (index < labels.length) {
        RectBounds box = labels[index].getBox();
        if (leading) {
          // Node x 100 with width 50 and a label at x 80 with width 100 gives a leading reach of
          // 20 and a trailing reach of 180 - 150 = 30.
          spacing = Math.max(spacing, layout.getX() - box.getX());
          if (flags != 0) {
            spacing = Math.max(spacing, box.getX() + box.getWidth() - (layout.getX() + layout.getWidth()));
          }
        } else {
          spacing = Math.max(spacing, box.getX() + box.getWidth() - (layout.getX() + layout.getWidth()));
        }

        ++index;
        if (flags != 0) {
          break;
        }
      }

      // The largest reach over all labels.
      return spacing;
    } else {
      return 0.0D;
    }
  }

  public void setLayerMap(NodeDoubleMap layerMap) {
    this.delegate.setLayerMap(layerMap);
  }

  /**
   * Zero is accepted; a negative distance throws before the delegate is called, so the delegate
   * keeps its previous value.
   */
  public void setNodeDistance(double distance) {
    try {
      if (distance < 0.0D) {
        throw new IllegalArgumentException("Minimum distance should be non-negative: " + distance);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    this.delegate.setNodeDistance(distance);
  }

  public void setLayerDistance(double distance) {
    try {
      if (distance < 0.0D) {
        throw new IllegalArgumentException("Minimum distance should be non-negative: " + distance);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    this.delegate.setLayerDistance(distance);
  }

  public void setEdgeDistance(double distance) {
    try {
      if (distance < 0.0D) {
        throw new IllegalArgumentException("Minimum distance should be non-negative: " + distance);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    this.delegate.setEdgeDistance(distance);
  }

  public void setPortDistance(double distance) {
    try {
      if (distance < 0.0D) {
        throw new IllegalArgumentException("Minimum distance should be non-negative: " + distance);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    this.delegate.setPortDistance(distance);
  }
}
