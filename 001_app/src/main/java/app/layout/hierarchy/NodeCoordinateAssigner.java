package app.layout.hierarchy;

import app.geom.Location;
import app.reflect.ListCursor;
import app.reflect.ListCursor2;
import graph.base.Node;
import app.reflect.Point;
import app.reflect.RecordList;
import app.reflect.ValueReader;

public class NodeCoordinateAssigner extends LayoutBase {
  int maxRowPasses = 5;
  int maxIterations = 10;

  Node[][] nodeRows;
  int[] posInLevel;
  double[] barycenter;
  // inline group that each node currently belongs to, by node index
  EdgeIndex[] inlineGroupings;
  // last move of each node, by node index
  double[] level;
  // step budget of each node, by node index
  int[] levelFor;
  int originalTotalLevelBalance;
  int minimumLevelBalance;
  double originalPercentToBalance;

  Point urgency;

  /**
   * The arrays are indexed by node index, so every node index must be below graph.nodeCount(). The
   * order matters: initial placement, then row balancing, then per-node step passes.
   */
  protected void layoutRows(RecordList[] rows, ValueReader config) {
    nodeRows = new Node[rows.length][];
    posInLevel = new int[this.graph.nodeCount()];
    barycenter = new double[this.graph.nodeCount()];
    inlineGroupings = new EdgeIndex[this.graph.nodeCount()];
    level = new double[this.graph.nodeCount()];
    // store the rows as arrays and remember each node's position in its row
    for (int i = 0; i < rows.length; ++i) {
      RecordList row = rows[i];
      Node[] currentRow = new Node[row.size()];

      int count = 0;
      for (ListCursor2 c = row.cursor(); c.valid(); c.next(), ++count) {
        Node n = (Node) c.current();
        int index = n.index();
        // mergeInto, pushApart and updateSteps look up a node's left and right neighbours through
        // this position.
        posInLevel[index] = count;
        currentRow[count] = n;
      }
      nodeRows[i] = currentRow;
    }

    levelFor = new int[this.graph.nodeCount()];

    createPosOfLevel();
    balanceLevels();
    iterate();
  }

  /**
   * Computes initial positions: each row is centered horizontally and the rows
   * are placed one below the other.
   */
  void createPosOfLevel() {
    // Initially place the rows one below the other
    double actualHeight = 0;
    double[] levelWidth = new double[nodeRows.length];
    double[] levelHeight = new double[nodeRows.length];
    double maxLevelWidth = 0;
    for (int i = 0; i < nodeRows.length; i++) {
      double minimumWidth = 0;
      double minimumHeight = 0;
      Node[] row = nodeRows[i];
      for (int x = 0; x < row.length; x++) {
        minimumWidth += this.graph.getSize(row[x]).width();
        minimumHeight = Math.max(minimumHeight, this.graph.getSize(row[x])
            .height());
      }
      // The row width is the node widths plus one nodeDistance per gap. Example: widths 30 and 50
      // with nodeDistance 20 give 100.
      double levelWith = minimumWidth + ((row.length - 1) * this.nodeDistance);
      maxLevelWidth = Math.max(maxLevelWidth, levelWith);
      levelHeight[i] = minimumHeight;
      levelWidth[i] = levelWith;
    }
    for (int j = 0; j < nodeRows.length; j++) {
      // for all levels...
      double curpos = (maxLevelWidth - levelWidth[j]) / 2.0d;
      Node[] row = nodeRows[j];
      for (int i = 0; i < row.length; i++) {
        Node rowNode = row[i];
        // Nodes lower than their row's tallest node are centered vertically within the row.
        double centerHeight = (levelHeight[j] - this.graph.getSize(rowNode)
            .height()) / 2;
        this.graph.setLocation(rowNode, new Location(curpos, actualHeight
            + centerHeight));
        curpos += this.graph.getSize(rowNode).width() + this.nodeDistance;
      }

      actualHeight += levelHeight[j] + this.layerDistance;
    }
  }

  /**
   * Alternates downward and upward balancing passes while the total cost
   * decreases.
   */
  void balanceLevels() {
    int cnt = 0;

    double mre = Double.MAX_VALUE;
    double sre = this.totalCost();
    if (sre >= mre) {
      mre = sre + 1.0d;
    }

    // This stops after maxRowPasses passes, or as soon as a pass fails to lower the total cost.
    while ((cnt < this.maxRowPasses) && (sre < mre)) {
      mre = sre;

      downBalance();
      upBalance();

      sre = this.totalCost();
      ++cnt;
    }
  }

  /**
   * Computes the cost of the current node positions.
   * 
   * @return the sum over all nodes of the absolute summed x-offsets to their
   *         neighbours.
   */
  double totalCost() {
    // compute total cost
    double allcost = 0;
    double sr = 0; // needed to right-balance
    double sl = 0; // needed to left-balance
    for (ListCursor c = this.graph.nodeCursor(); c.valid(); c.next()) {
      // The sums are reset per node, so offsets on opposite sides cancel. Example: neighbours at
      // -10 and +10 cost 0.
      sr = 0;
      sl = 0;
      Node n = c.currentRecord();
      double cn = this.graph.getLocation(n).x();
      for (ListCursor cadj = n.inEdges(); cadj.valid(); cadj.next()) {
        sl += this.graph.getLocation(cadj.currentRecord()).x() - cn;
      }

      for (ListCursor cadj = n.outEdges(); cadj.valid(); cadj.next()) {
        sr += this.graph.getLocation(cadj.currentRecord()).x() - cn;
      }
      allcost += Math.abs(sl + sr);
    }
    return allcost;
  }

  /**
   * Downward balancing.
   */
  void downBalance() {
    // for every level
    level: for (int i = 1; i < nodeRows.length; i++) {
      Node[] row = nodeRows[i];

      // fill temp-storage for barycenters
      computeDownAverages(row);

      rebuildNodeList(row);

      boolean somethingLifted;
      // Merging repeats until a full sweep merges nothing; the loop is left only through continue
      // level after pushApart.
      do {
        somethingLifted = false;
        for (ListCursor2 nc = this.urgency.cursor(); nc.valid(); nc.next()) {
          boolean rc = this.mergeInto((EdgeIndex) nc.current(), row);
          if ((rc) && (somethingLifted == false)) {
            somethingLifted = true; // something lifted
          }
        }
        if (!somethingLifted) {
          this.pushApart(row);
          continue level;
        }
      } while (somethingLifted);
    }
  }

  void upBalance() {
    // for every level
    level: for (int i = nodeRows.length - 2; i >= 0; i--) {
      Node[] row = nodeRows[i];

      // fill temp-storage for barycenters
      computeUpAverages(row);

      rebuildNodeList(row);

      boolean somethingLifted;
      do {
        somethingLifted = false;
        for (ListCursor2 nc = this.urgency.cursor(); nc.valid(); nc.next()) {
          boolean rc = this.mergeInto((EdgeIndex) nc.current(), row);
          if ((rc) && (somethingLifted == false)) {
            somethingLifted = true; // something lifted
          }
        }
        if (!somethingLifted) {
          this.pushApart(row);
          continue level;
        }
      } while (somethingLifted);
    }
  }

  /**
   * Limits the spacing of each group so that the group keeps the node distance
   * to its neighbour in the direction of the move.
   */
  void pushApart(Node[] row) {
    Node n;
    for (ListCursor2 nc = this.urgency.cursor(); nc.valid(); nc.next()) {
      EdgeIndex gib = (EdgeIndex) nc.current();
      double diff = gib.getSpacing();
      // A negative spacing is a left move. It is limited so the first node keeps nodeDistance to
      // its left neighbour. Example: separation 35, nodeDistance 20, spacing -40 becomes -15.
      if (diff < 0) {
        n = (Node) gib.group.first();
        if (this.posInLevel[n.index()] > 0) {
          Node lefternode = row[this.posInLevel[n.index()] - 1];
          EdgeIndex lefternibR = this.inlineGroupings[lefternode.index()];
          // how big may the diff be at most?
          double max = -(this.separation(lefternode, n) - this.nodeDistance);
          diff = Math.max(diff, max);
        }
      }
      else {
        // A zero or positive spacing is a right move, limited by the gap after the group's last
        // node. The row's end nodes are not limited.
        n = (Node) gib.group.last();
        if (this.posInLevel[n.index()] < row.length - 1) {
          Node rightnode = row[this.posInLevel[n.index()] + 1];
          EdgeIndex rightsibL = this.inlineGroupings[rightnode.index()];
          // how big may the diff be at most?
          double max = this.separation(n, rightnode) - this.nodeDistance;
          diff = Math.min(diff, max);
        }
      }
      gib.setSpacing(diff);
    }
  }

  /**
   * computes for each node of the row the average x-offset of the nodes
   * reached by its in-edges
   */
  void computeDownAverages(Node[] row) {
    for (int i = 0; i < row.length; i++) {
      Node n = row[i];
      // Nodes without in-edges get 0, which avoids a division by zero.
      if (n.inDegree() == 0) {
        this.barycenter[n.index()] = 0;
        continue;
      }
      double cn = this.graph.getLocation(n).x();
      double summe = 0;
      for (ListCursor c1 = n.inEdges(); c1.valid(); c1.next()) {
        summe += this.graph.getLocation(c1.currentRecord()).x() - cn;
      }
      // Example: a node at x 100 with in-neighbours at 80 and 140 gets (-20 + 40) / 2 = 10.
      this.barycenter[n.index()] = summe / n.inDegree();
    }
  }

  void computeUpAverages(Node[] row) {
    for (int i = 0; i < row.length; i++) {
      Node n = row[i];
      if (n.outDegree() == 0) {
        this.barycenter[n.index()] = 0;
        continue;
      }
      double cn = this.graph.getLocation(n).x();
      double summe = 0;
      for (ListCursor c1 = n.outEdges(); c1.valid(); c1.next()) {
        summe += this.graph.getLocation(c1.currentRecord()).x() - cn;
      }
      this.barycenter[n.index()] = summe / n.outDegree();
    }
  }

  /**
   * Creates a single-node inline group for each node of the row and collects
   * these groups in the urgency list.
   */
  void rebuildNodeList(Node[] row) {
    // List reconstruction
    this.urgency = new Point();
    // Every node starts in its own group, which replaces the groups left over from the previous
    // row.
    for (int ii = 0; ii < row.length; ii++) { 
      Node test = row[ii];
      EdgeIndex eib = new EdgeIndex(this, test);
      // give this nib to this node
      this.inlineGroupings[test.index()] = eib;
      // and add to the list
      this.urgency.add(eib);
    }
  }

  /**
   * Merges the group of the right neighbour into the given group if both are
   * closer than the node distance and the spacing of the given group is not
   * smaller than the spacing of the neighbour's group.
   * 
   * @param gi
   *          index to be merged
   * @param actRow
   *          current row of nodes where nodes to be shifted belong to
   * @return whether the merge was successful or not
   */
  boolean mergeInto(EdgeIndex gi, Node[] actRow) {
    boolean retval = false;
    Node n = (Node) gi.group.last();
    EdgeIndex n1ib = null;
    double sep = 0;
    // get the real index in the row.
    int indexInRow = this.posInLevel[n.index()];
    // The last node of a row has no right neighbour, so it never merges.
    if (indexInRow < actRow.length - 1) {
      Node n1 = actRow[indexInRow + 1];
      n1ib = this.inlineGroupings[n1.index()];
      sep = this.separation(n, n1);
      // combine nodes
      if (sep < this.nodeDistance) {
        // The neighbour's group is absorbed only if its spacing is not larger than gi's.
        if (gi.getSpacing() >= n1ib.getSpacing()) {
          retval = true;
          // the nodes of n1ib are now owned by gi
          for (ListCursor2 c = n1ib.group.nodes(); c.valid(); c.next()) {
            Node help = (Node) c.current();
            gi.group.add(help); 
            this.inlineGroupings[help.index()] = gi;
          }
          // remove the merged index from the urgency list
          this.urgency.remove(n1ib);
        }
      }
    }
    return retval;
  }

  /**
   * This is the gap from n1's right edge to n2's left edge; it is negative when they overlap.
   * Example: n1 at 10 with width 30 and n2 at 50 give 10.
   */
  double separation(Node n1, Node n2) {
    double n1x = this.graph.getPosition(n1).x() + this.graph.getSize(n1).width();
    double n2x = this.graph.getPosition(n2).x();
    return (n2x - n1x);
  }

  void iterate() {
    this.reset();
    double mre = Double.MAX_VALUE;
    double sre = this.totalCost();
    if (sre >= mre) {
      mre = sre + 1.0d;
    }

    int cnt = 0;
    // Exactly maxIterations passes run; the cost does not end the loop early.
    while (cnt < this.maxIterations) {
      this.updateSteps();
      sre = this.totalCost();
      ++cnt;
    }
  }

  void reset() {
    // Every node starts with a step budget of 50 and no previous move.
    this.originalTotalLevelBalance = 50;
    this.minimumLevelBalance = 10;
    this.originalPercentToBalance = 0.5d;
    int i = this.graph.nodeCount() - 1;
    while (i >= 0) {
      this.levelFor[i] = this.originalTotalLevelBalance;
      this.level[i] = 0;
      i--;
    }
  }

  void updateSteps() {
    for (int rowNo = 0; rowNo < nodeRows.length; rowNo++) {
      Node[] currentRow = nodeRows[rowNo];
      for (int index = 0; index < currentRow.length; index++) { // for all nodes
                                                                // in that row
        Node curNode = currentRow[index];
        double moveToOtherSide = 0;

        // The average x-offset to all neighbours gives both the direction and the size of the
        // wanted move.
        double curel = this.averageGap(curNode);
        moveToOtherSide = curel;

        // first: determine direction
        double sg;
        int curLevel = this.levelFor[curNode.index()];

        if (curel < 0) {
          sg = -1;
        } else if (curel > 0) {
          sg = 1;
        } else {
          sg = 0;
        }

        if (sg < 0) {
          // left shift
          if (this.posInLevel[curNode.index()] > 0) {
            Node lefternode = currentRow[this.posInLevel[curNode.index()] - 1];

            // A left move is limited so the left neighbour keeps nodeDistance. A zero offset takes
            // the right-hand branch.
            double max = -(this.separation(lefternode, curNode) - this.nodeDistance);
            moveToOtherSide = Math.max(curel, max);
          }
        } else {
          // move the node right
          if (this.posInLevel[curNode.index()] < currentRow.length - 1) {
            Node rightnode = currentRow[this.posInLevel[curNode.index()] + 1];

            double max = this.separation(curNode, rightnode) - this.nodeDistance;
            moveToOtherSide = Math.min(curel, max);
          }
        }
        // now update levels boundaries in dependance of effectivity
        int nl;
        // A product below 0 means the direction flipped against the last move. With percent 0.5 a
        // budget of 50 becomes 25 here and 75 otherwise; it is then kept within 0 to 100.
        if (moveToOtherSide == 0 || moveToOtherSide * this.level[curNode.index()] < 0) {
          // no move or changed direction
          // decrease movement
          nl = (int) ((1 - this.originalPercentToBalance) * curLevel);
        } else {
          // same direction
          // increase movement
          nl = (int) ((1 + this.originalPercentToBalance) * curLevel);
        }

        // may not be negative
        if (nl < 0) {
          nl = 0;
        }
        // keep in boundaries
        if (nl > 100) {
          nl = 100;
        }
        this.originalTotalLevelBalance += (nl - curLevel) / this.graph.nodeCount();
        Location newpos = this.graph.getPosition(curNode).translate(
            moveToOtherSide, 0);
        
        this.graph.setLocation(curNode, newpos);

        // The next pass compares against this move to detect a change of direction.
        this.level[curNode.index()] = moveToOtherSide; // keep track of increase
                                                  // / decrease
        this.levelFor[curNode.index()] = nl; // keep track of the new energy
      }
    }
  }

  double averageGap(Node n1) {
    double cx = this.graph.getLocation(n1).x();
    double absel = 0;
    // Nodes without edges return 0, which avoids a division by zero. Example: x 100 with
    // neighbours at 90 and 130 gives 10.
    if (n1.degree() > 0) {
      for (ListCursor c = n1.edges(); c.valid(); c.next()) {
        Node n2 = c.currentRecord();
        absel += this.graph.getLocation(n2).x() - cx;
      }
      absel = absel / n1.degree();
    } else {
      absel = 0;
    }
    return absel;
  }
}
