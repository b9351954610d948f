package app.layout.hierarchy;

import app.reflect.ListCursor2;
import app.reflect.RecordList;
import graph.base.Node;

/**
 * A group of neighbouring nodes of one row that move together while the rows are balanced.
 */
final class EdgeIndex {

  private final NodeCoordinateAssigner owner;

  /**
   * The nodes of the group, from left to right.
   */
  final RecordList group = new RecordList();

  EdgeIndex(NodeCoordinateAssigner owner, Node node) {
    this.owner = owner;
    group.add(node);
  }

  /**
   * The move that the nodes of the group wish on average: the mean of their barycenter offsets.
   */
  double getSpacing() {
    double sum = 0;
    for (ListCursor2 c = group.cursor(); c.valid(); c.next()) {
      sum += owner.barycenter[((Node) c.current()).index()];
    }
    return sum / group.size();
  }

  /**
   * Moves every node of the group sideways by the distance.
   */
  void setSpacing(double distance) {
    for (ListCursor2 c = group.cursor(); c.valid(); c.next()) {
      Node n = (Node) c.current();
      owner.graph.setLocation(n, owner.graph.getPosition(n).translate(distance, 0));
    }
  }
}
