/*
 * Pairs a list of items with a Rectangle2D; both public fields start null.
 */
package app.layout.hierarchy;

import java.awt.geom.Rectangle2D;
import java.util.List;

final class Region {
  public List items;
  public Rectangle2D bounds;
}
