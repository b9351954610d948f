/*
 * Holds a RecordList together with public bounds and a center x that callers set.
 */
package app.layout.hierarchy;

import app.reflect.RecordList;

final class LayoutBox {
  public RecordList graph;
  public double left;
  public double top;
  public double right;
  public double bottom;
  public double centerX;

  public LayoutBox(RecordList graph) {
    this.graph = graph;
  }
}
