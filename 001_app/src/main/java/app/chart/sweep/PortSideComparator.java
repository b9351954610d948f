/*
 * Orders the edges attached to one node by where their ports sit, reading each edge's point list
 * from the context and looking only at the end that touches the node. For each edge it takes the
 * port, the next point and, if the edge has bends, the point after that; these give the first
 * segment's main direction and whether the edge turns toward lower coordinates. Straight edges
 * with the same direction are ordered by port coordinate. Turning edges come before straight ones,
 * and straight ones before non-turning ones. Bent edges with the same turn are ordered by how far
 * their first bend lies from the node center.
 */
package app.chart.sweep;

import app.chart.DvsContext;
import app.geom.Location;
import app.graph.Debug;
import app.reflect.Edge;
import graph.base.Node;
import app.graph.PointList;
import java.util.Comparator;

class PortSideComparator
    implements Comparator
{
  private static final double EPSILON = 1e-7;
  DvsContext graph;
  Node node;

  public PortSideComparator(DvsContext graph, Node node) {
    this.graph = graph;
    this.node = node;
  }

  public int compare(Object e1, Object e2) {
    final int go = ForkEdgeFilter.go;
    Edge edge1 = (Edge) e1;
    Edge edge2 = (Edge) e2;
    // The node must be an endpoint of each edge; when it is not the source, the edge is read from
    // its last point backward.
    boolean first1 = (node == edge1.getSource());
    boolean first2 = (node == edge2.getSource());

    PointList points1 = graph.pointsOf(edge1);
    int size1 = points1.size();
    // Two points means a straight edge; every edge needs at least two points, and at least three
    // when it is not straight.
    boolean bendless1 = (size1 == 2);
    int index1 = first1
                 ? 0
                 : (size1 - 1);
    Location p11 = (Location) points1.get(index1);
    int nextIndex1 = index1 + (first1
                               ? 1
                               : (-1));
    Location p12 = (Location) points1.get(nextIndex1);
    boolean direction1 = isMoreVertical(p11, p12);
    boolean turn1 = false;

    if (!bendless1) {
      // The third point from the node decides the turn: turnsToward checks whether it lies at or
      // below the second point, measured across the first segment's direction.
      turn1 = turnsToward(p11, p12, (Location) points1.get(nextIndex1 + (first1
                                                                         ? 1
                                                                         : (-1))));
    }

    PointList points2 = graph.pointsOf(edge2);
    int size2 = points2.size();
    boolean bendless2 = (size2 == 2);
    int index2 = first2
                 ? 0
                 : (size2 - 1);
    Location p21 = (Location) points2.get(index2);
    int nextIndex2 = index2 + (first2
                               ? 1
                               : (-1));
    Location p22 = (Location) points2.get(nextIndex2);
    boolean direction2 = isMoreVertical(p21, p22);
    boolean turn2 = false;

    if (!bendless2) {
      turn2 = turnsToward(p21, p22, (Location) points2.get(nextIndex2 + (first2
                                                                         ? 1
                                                                         : (-1))));
    }

    if ((bendless1) && (bendless2)) {
      if (direction1 != direction2) {
        // Straight edges leaving in different directions are treated as equal.
        return 0;
      }

      // Vertical segments are ordered by port x and horizontal ones by port y; two vertical
      // straight edges with ports at x 10 and 20 give -1.
      double coord1 = direction1
                      ? p11.x
                      : p11.y;
      double coord2 = direction2
                      ? p21.x
                      : p21.y;

      if (coord1 < coord2) {
        return (-1);
      }
      if (coord1 > coord2) {
        return 1;
      }
      return 0;
    }

    // A straight edge sorts after a turning edge and before a non-turning one.
    if (bendless1) {
      return turn2
             ? 1
             : (-1);
    }

    if (bendless2) {
      return turn1
             ? (-1)
             : 1;
    }

    if (turn1 && !turn2) {
      return (-1);
    }
    if (!turn1 && turn2) {
      return 1;
    }

    // Distance of the first bend from the node center, measured along the first segment's
    // direction.
    double d1 = distanceToNode(p12, direction1);
    double d2 = distanceToNode(p22, direction2);

    // When both edges turn, the nearer bend comes first; when neither turns, the farther bend
    // comes first, which mirrors the order.
    if (turn1) {
      if (d1 < d2) {
        return (-1);
      }
      if (d1 > d2) {
        return 1;
      }
      return 0;
    }

    if (d2 < d1) {
      return (-1);
    }
    if (d2 > d1) {
      return 1;
    }
    if (go != 0) {
      Debug.enabled = !Debug.enabled;
    }

    return 0;
  }

  private final double distanceToNode(Location pos, boolean direction) {
    if (direction) {
      return Math.abs(pos.y - graph.centerY(node));
    }
    return Math.abs(pos.x - graph.centerX(node));
  }

  /**
   * For a mostly vertical a-b segment the x values are compared, otherwise the y values; an equal
   * coordinate counts as turning.
   */
  private final boolean turnsToward(Location a, Location b, Location c) {
    if (Math.abs(a.x - b.x) < Math.abs(a.y - b.y)) {
      return c.x <= b.x;
    }
    return c.y <= b.y;
  }

  /**
   * Equal offsets on both axes count as horizontal.
   */
  private final boolean isMoreVertical(Location a, Location b) {
    return Math.abs(a.x - b.x) < Math.abs(a.y - b.y);
  }
} // class PortSideComparator
