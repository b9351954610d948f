/*
 * Assigns each edge end at a node to its west, east, north or south side, then writes the anchor
 * location and port box position for each end. The four side lists and the current spacing are
 * shared state: clear() empties the lists between nodes, and computeSpacing() sets the per-node
 * border spacing that sideOffset() reads when ports are positioned, so it has to run before any
 * placement. placeEdges() sorts one node's source-side or target-side edges into the lists and
 * places the north/south ends at once. West/east ends are placed later through placeWestSide() and
 * placeEastSide(). When the ends of one side need more room than the border offers,
 * selectFittingEdges() chooses which ports to keep and the rest have their port assignment
 * released.
 */
package app.layout.grouping;

import app.geom.Location;
import app.geom.RectBounds;
import app.layout.BendPoint;
import app.layout.Constraint;
import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.layout.NodeBox;
import app.layout.Spacing;
import app.layout.SpacingKey;
import app.layout.hierarchy.EdgeHelper;
import app.reflect.DoubleMap;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import graphlib.base.EdgeList;
import app.reflect.ListCursor;
import graph.base.Node;
import app.reflect.ObjectList;
import app.reflect.ValueAccessor;
import app.reflect.ValueReader;
import app.util.DoubleMapFactory;

import java.util.Collection;
import java.util.HashSet;

/**
 * Distributes the edge ends at a node over its four sides and computes their anchor points.
 */
class NodeSideRouter {
  /**
   * Per-side edge collections for the current node; placeEdges() only appends to them, so they
   * accumulate across the source and target calls until clear() is invoked.
   */
  private final EdgeList westEdges;
  private final EdgeList eastEdges;
  private final EdgeList northEdges;
  private final EdgeList southEdges;
  /**
   * Border spacing of the current node, read by sideOffset(); stays Spacing.DEFAULT until
   * computeSpacing() replaces it.
   */
  private Spacing spacing;
  /**
   * Per-node Spacing provider from the layout context; may be null, in which case every node uses
   * Spacing.DEFAULT.
   */
  private final ValueReader spacings;
  /**
   * Per-node BendPoint arrays; their rectangles can widen the spacing computed in
   * computeSpacing().
   */
  private final ValueReader bendPoints;
  private final DvsContext context;
  private final EdgeIndex edgeIndex;
  /**
   * Receives the EdgeStatus chosen for each placed edge end, flagged as source end (true) or
   * target end (false).
   */
  private final EdgeRouteListener edgeWriter;
  private final EdgeRouter edgeRouter;

  /**
   * Starts with four empty side lists and default spacing; both data providers are looked up once
   * here and reused for every node.
   */
  private NodeSideRouter(EdgeRouter edgeRouter, DvsContext context, EdgeIndex edgeIndex, EdgeRouteListener edgeWriter) {
    this.edgeRouter = edgeRouter;
    this.westEdges = new EdgeList();
    this.eastEdges = new EdgeList();
    this.northEdges = new EdgeList();
    this.southEdges = new EdgeList();
    this.spacing = Spacing.DEFAULT;
    this.context = context;
    this.edgeIndex = edgeIndex;
    this.edgeWriter = edgeWriter;
    this.spacings = context.getDataProvider(Spacing.DATA_KEY);
    this.bendPoints = context.getDataProvider(SpacingKey.BEND_POINT_KEY);
  }

  /**
   * Must run between nodes: the side lists are only appended to, so without it the previous node's
   * edges would be placed again on the next node.
   */
  void clear() {
    this.westEdges.clear();
    this.eastEdges.clear();
    this.northEdges.clear();
    this.southEdges.clear();
  }

  /**
   * Picks the node's provided Spacing, or the default if there is none, then enlarges each side so
   * that the node's bend point rectangles fit inside it. Example: a 40x20 node with a point at
   * (15, -5) of size 10x4 gives bounds at (35, 5), whose right edge 45 exceeds the width by 5, so
   * spacing.right becomes at least 5. Bottom, top and left do not grow here.
   */
  void computeSpacing(DvsContext layout, Node node) {
    boolean flag = DebugFlags.active;
    // The provider is read twice; a null entry for this node falls through to the default spacing.
    if(this.spacings != null && this.spacings.get(node) != null) {
      this.spacing = (Spacing)this.spacings.get(node);
      if(flag) {
        this.spacing = Spacing.DEFAULT;
      }
    } else {
      this.spacing = Spacing.DEFAULT;
    }

    // Without a bend point provider, or with no points for this node, the spacing from the step
    // above stays unchanged.
    if(this.bendPoints != null) {
      BendPoint[] points = (BendPoint[])this.bendPoints.get(node);
      if(points != null) {
        double bottomOverflow = 0.0D;
        double topOverflow = 0.0D;
        double leftOverflow = 0.0D;
        double rightOverflow = 0.0D;
        NodeBox nodeBox = layout.getNodeBox(node);
        int i = 0;
        while(i < points.length) {
          BendPoint point = points[i];
          // point coordinates are relative to the node center
          RectBounds bounds = new RectBounds(point.getX() + nodeBox.getWidth() * 0.5D, point.getY() + nodeBox.getHeight() * 0.5D, point.getWidth(), point.getHeight());
          // Bottom overflow is how far the rectangle's lower edge lies below the node height,
          // clamped at 0.
          bottomOverflow = Math.max(bottomOverflow, Math.max(0.0D, bounds.getY() + bounds.getHeight() - nodeBox.getHeight()));
          if(flag) {
            return;
          }

          // A negative top coordinate means the rectangle sticks out above the node by that
          // amount; left overflow is handled the same way on the x axis.
          topOverflow = Math.max(topOverflow, bounds.getY() < 0.0D?Math.abs(bounds.getY()):0.0D);
          rightOverflow = Math.max(rightOverflow, Math.max(0.0D, bounds.getX() + bounds.getWidth() - nodeBox.getWidth()));
          leftOverflow = Math.max(leftOverflow, bounds.getX() < 0.0D?Math.abs(bounds.getX()):0.0D);
          i++;
          if(flag) {
            break;
          }
        }

        // Spacing.create takes top, left, bottom, right in that order; each side keeps the larger
        // of its configured value and the measured overflow.
        this.spacing = Spacing.create(Math.max(this.spacing.top, topOverflow), Math.max(this.spacing.left, leftOverflow), Math.max(this.spacing.bottom, bottomOverflow), Math.max(this.spacing.right, rightOverflow));
        return;
      }
    }
  }

  /**
   * Distributes one node's edge ends (atSource selects which end) over the sides and places the
   * north/south part immediately. Edges with an entry in fixedEdges, or with a fixed status, are
   * skipped entirely. Returns false only when even after dropping ports the north/south remainder
   * is wider than the node; an empty list returns true at once.
   */
  boolean placeEdges(EdgeList edges, Node node, ValueReader reader, ValueAccessor fixedEdges, boolean atSource) {
    boolean flag = DebugFlags.active;
    if(edges.isEmpty()) {
      return true;
    }

    EdgeList remaining = new EdgeList();
    EdgeList west = new EdgeList();
    EdgeList east = new EdgeList();
    EdgeCursor cursor = edges.edges();
    while(true) {
      eastPlaced: {
        westPlaced: {
          if(cursor.hasCurrent()) {
            Edge edge = cursor.current();
            if(flag) {
              break westPlaced;
            }

            classified: {
              // Unfixed edges without a status are judged by order in the layer using the strict
              // west/east tests; an edge passing neither goes to remaining, which becomes the
              // north or south side.
              if(fixedEdges.get(edge) == null) {
                EdgeInfo info = this.edgeIndex.getEdgeInfo(edge);
                EdgeStatus status = atSource?info.getSourceStatus():info.getTargetStatus();
                if(status == null) {
                  if(this.isBetterWestSide(edge, node, true)) {
                    west.add(edge);
                    if(!flag) {
                      break classified;
                    }
                  }

                  if(this.isBetterEastSide(edge, node, true)) {
                    east.addEdge(edge);
                    if(!flag) {
                      break classified;
                    }
                  }

                  remaining.add(edge);
                  if(!flag) {
                    break classified;
                  }
                }

                // An existing non-fixed status decides directly: west, east, or otherwise
                // north/south.
                if(!status.isFixed()) {
                  if(status.isWest()) {
                    west.add(edge);
                    if(!flag) {
                      break classified;
                    }
                  }

                  if(status.isEast()) {
                    east.addEdge(edge);
                    if(flag) {
                      remaining.add(edge);
                    }
                  } else {
                    remaining.add(edge);
                  }
                }
              }
            }

            cursor.advance();
            if(!flag) {
              continue;
            }
          }

          // West and east candidates are appended to the shared lists here but are positioned only
          // later by placeWestSide()/placeEastSide().
          if(!west.isEmpty()) {
            if(atSource) {
              this.westEdges.addEdges(west);
              if(!flag) {
                break westPlaced;
              }
            }

            EdgeCursor westCursor = west.edges();
            do {
              if(!westCursor.hasCurrent()) {
                break;
              }

              this.westEdges.addEdge(westCursor.current());
              westCursor.advance();
              if(flag) {
                break eastPlaced;
              }
            } while(!flag);
          }
        }

        if(!east.isEmpty()) {
          if(atSource) {
            this.eastEdges.addEdges(east);
            if(!flag) {
              break eastPlaced;
            }
          }

          EdgeCursor eastCursor = east.edges();
          do {
            if(!eastCursor.hasCurrent()) {
              break;
            }

            this.eastEdges.addEdge(eastCursor.current());
            eastCursor.advance();
            if(flag) {
              return true;
            }
          } while(!flag);
        }
      }

      // Remaining edges go to the south side for source ends and to the north side for target
      // ends.
      if(!remaining.isEmpty()) {
        double width = this.context.getWidth(node);
        // A single edge, or a group whose total size fits the node width, is placed directly
        // without moving any edge to the sides.
        if(remaining.size() == 1 || width >= EdgeRouter.totalSize(this.edgeRouter, remaining, reader, this.edgeIndex)) {
          if(atSource) {
            this.southEdges.addEdges(remaining);
            this.placeSouthEdges(node, reader);
            if(!flag) {
              break;
            }
          }

          this.northEdges.addEdges(remaining);
          this.placeNorthEdges(node, reader);
          if(!flag) {
            break;
          }
        }

        // Snapshot of the remaining order: the west side is filled from the front and the east
        // side from the back, so first and last track which candidates are still in remaining.
        Edge[] candidates = remaining.toEdgeArray();
        double height = this.context.getHeight(node);
        // Available west length starts at the node height plus the port size already taken by west
        // edges, as computed by EdgeRouter.totalPortSize.
        double westSpace = height + EdgeRouter.totalPortSize(this.edgeRouter, this.westEdges, reader, this.edgeIndex, atSource, true);
        int first = 0;
        while(westSpace > 0.0D) {
          if(flag) {
            return (first & 1) != 0;
          }

          if(first >= candidates.length) {
            break;
          }

          Edge edge = candidates[first];
          double portSize = EdgeRouter.getPortSize(this.edgeRouter, edge, reader, this.edgeIndex, atSource, true);
          if(!this.westEdges.isEmpty()) {
            // Every port after the first on a side adds the same 3-unit separation that the
            // placement loops insert between neighbours.
            portSize += 3.0D;
          }

          // Stops at the first candidate that would exhaust the space or does not lead to an
          // earlier node in the same layer, so only a leading run of candidates moves west.
          if(!(westSpace - portSize > 0.0D) || !this.isBetterWestSide(edge, node, false)) {
            break;
          }

          westSpace -= portSize;
          this.westEdges.addEdge(edge);
          // Removing the first edge of remaining matches candidates[first], since edges are only
          // taken from the front here.
          remaining.removeFirstEdge();
          first++;
          if(flag) {
            break;
          }
        }

        // East filling mirrors the west step from the back of the candidates, stopping before it
        // reaches the edges already moved west.
        double eastSpace = height + EdgeRouter.totalPortSize(this.edgeRouter, this.eastEdges, reader, this.edgeIndex, atSource, false);
        int last = candidates.length - 1;
        while(eastSpace > 0.0D) {
          if(flag) {
            return (last & 1) != 0;
          }

          if(last < first) {
            break;
          }

          Edge edge = candidates[last];
          double portSize = EdgeRouter.getPortSize(this.edgeRouter, edge, reader, this.edgeIndex, atSource, false);
          if(!this.eastEdges.isEmpty()) {
            portSize += 3.0D;
          }

          if(!(eastSpace - portSize > 0.0D) || !this.isBetterEastSide(edge, node, false)) {
            break;
          }

          eastSpace -= portSize;
          this.eastEdges.addEdge(edge);
          remaining.removeLastEdge();
          last--;
          if(flag) {
            break;
          }
        }

        // move further edges alternately to the west and east side until the rest fits
        double remainingSize = EdgeRouter.totalSize(this.edgeRouter, remaining, reader, this.edgeIndex);
        // A side whose space is already used up is closed from the start, and the alternation
        // begins with the west side when it is open.
        boolean westOpen = westSpace > 0.0D;
        boolean eastOpen = eastSpace > 0.0D;
        boolean toWest = westOpen;
        int count;
        while(true) {
          // Keeps moving edges while the rest is wider than the node, at least two edges remain, a
          // side is open and unmoved candidates are left.
          if(remainingSize > width) {
            count = remaining.size();
            if(flag) {
              break;
            }

            if(count > 1 && (westOpen || eastOpen) && first <= last) {
              Edge edge = candidates[toWest?first:last];
              double portSize = EdgeRouter.getPortSize(this.edgeRouter, edge, reader, this.edgeIndex, atSource, toWest);
              stepDone: {
                if(toWest) {
                  if(!this.westEdges.isEmpty()) {
                    portSize += 3.0D;
                  }

                  // The space is reduced before the check; if the edge does not fit or
                  // canUseSide() rejects side bit 8, the west side is closed for the rest of this
                  // loop.
                  westSpace -= portSize;
                  if(westSpace >= 0.0D && this.canUseSide(edge, this.edgeIndex, atSource, 8)) {
                    this.westEdges.addEdge(edge);
                    remaining.removeFirstEdge();
                    remainingSize = EdgeRouter.totalSize(this.edgeRouter, remaining, reader, this.edgeIndex);
                    first++;
                    if(!flag) {
                      break stepDone;
                    }
                  }

                  westOpen = false;
                  if(!flag) {
                    break stepDone;
                  }
                }

                if(!this.eastEdges.isEmpty()) {
                  portSize += 3.0D;
                }

                eastSpace -= portSize;
                // The east attempt uses side bit 4 and removes from the back of remaining,
                // matching candidates[last].
                if(eastSpace >= 0.0D && this.canUseSide(edge, this.edgeIndex, atSource, 4)) {
                  this.eastEdges.addEdge(edge);
                  remaining.removeLastEdge();
                  remainingSize = EdgeRouter.totalSize(this.edgeRouter, remaining, reader, this.edgeIndex);
                  last--;
                  if(flag) {
                    eastOpen = false;
                  }
                } else {
                  eastOpen = false;
                }
              }

              // After a closed side the other side is tried next; while both are open the sides
              // alternate, e.g. west, east, west.
              if(!westOpen) {
                toWest = false;
                if(!flag) {
                  continue;
                }
              }

              if(!eastOpen) {
                toWest = true;
                if(!flag) {
                  continue;
                }
              }

              toWest = !toWest;
              if(!flag) {
                continue;
              }
            }
          }

          count = remaining.size();
          break;
        }

        boolean southSide;
        fitted: {
          // Reached when more than one edge remains and their total size still exceeds the width.
          if(count != 1 && !(remainingSize <= width)) {
            // the rest still does not fit: drop the ports that need too much room
            ObjectList ports = new ObjectList();
            DoubleMap loadRatios = DoubleMapFactory.create();
            DoubleMap lengths = DoubleMapFactory.create();
            EdgeCursor remainingCursor = remaining.edges();
            while(true) {
              if(remainingCursor.hasCurrent()) {
                PortBox port = EdgeRouter.getPort(remainingCursor.current(), this.edgeIndex, reader);
                if(flag) {
                  break;
                }

                if(port != null) {
                  ports.add(port);
                  // Load ratio is the port load per unit of port width and fixes the order in
                  // which selectFittingEdges() considers ports.
                  loadRatios.setDouble(port, port.getLoad() / port.getWidth());
                  double length = port.getWidth();
                  trimmed: {
                    // The first edge's port gives up its inset and the last edge's port its
                    // outset, since those parts can reach past the outermost anchors; a single
                    // edge only loses the inset.
                    if(port.getEdge() == remaining.firstEdge()) {
                      length -= port.getInset();
                      if(!flag) {
                        break trimmed;
                      }
                    }

                    if(port.getEdge() == remaining.lastEdge()) {
                      length -= port.getOutset();
                    }
                  }

                  // The edge's own width is subtracted from the length counted against the
                  // available room.
                  lengths.setDouble(port, length - EdgeRouter.getEdgeWidth(port.getEdge(), this.edgeIndex));
                }

                remainingCursor.advance();
                if(!flag) {
                  continue;
                }
              }

              // Available room is the width minus one 3-unit gap between each pair of neighbours
              // and the gap from EdgeRouter.getEdgeGap. Example: width 100, four edges, edge gap
              // 10 leaves 100 - 9 - 10 = 81.
              HashSet kept = this.selectFittingEdges(ports, loadRatios, lengths, width - (remaining.size() - 1) * 3.0D - EdgeRouter.getEdgeGap(remaining, this.edgeIndex));
              ListCursor portCursor = ports.cursor();
              while(portCursor.hasCurrent()) {
                PortBox port = (PortBox)portCursor.current();
                southSide = kept.contains(port);
                if(flag) {
                  break fitted;
                }

                // Ports that were not kept lose their assignment and slot, which is how the
                // remaining total size shrinks.
                if(!southSide) {
                  port.clearAssignment();
                  port.releaseSlot();
                }

                portCursor.advance();
                if(flag) {
                  break;
                }
              }

              // If dropping ports was not enough, nothing is placed on north/south and the caller
              // gets false.
              if(EdgeRouter.totalSize(this.edgeRouter, remaining, reader, this.edgeIndex) > width) {
                return false;
              }
              break;
            }
          }

          // Source ends go south and target ends go north, matching the direct placement above.
          southSide = atSource;
        }

        if(southSide) {
          this.southEdges.addEdges(remaining);
          this.placeSouthEdges(node, reader);
          if(!flag) {
            break;
          }
        }

        this.northEdges.addEdges(remaining);
        this.placeNorthEdges(node, reader);
      }
      break;
    }

    return true;
  }

  /**
   * Returns true if any of this end's constraints is not yet satisfied and its mask, computed with
   * the router's routing mask, contains the side bit. Excluded edges, ends without constraints and
   * empty constraint collections give false.
   */
  boolean canUseSide(Edge edge, EdgeIndex index, boolean atSource, int side) {
    boolean flag = DebugFlags.active;
    if(EdgeRouter.getExcludedEdges(this.edgeRouter).contains(edge)) {
      return false;
    }

    EdgeInfo info = index.getEdgeInfo(edge);
    Collection constraints = atSource?info.getSourceConstraints():info.getTargetConstraints();
    if(constraints == null) {
      return false;
    }

    for(Constraint constraint : (Collection<Constraint>)constraints) {
      int mask = constraint.getMask(EdgeRouter.getRoutingMask(this.edgeRouter));
      boolean satisfied = constraint.isSatisfied();
      // The loop returns on its first pass, so one matching unsatisfied constraint is enough.
      while(!satisfied && (mask & side) != 0) {
        satisfied = true;
        if(!flag) {
          return satisfied;
        }
      }
    }

    return false;
  }

  /**
   * Places a single edge end in the middle of the north or south side.
   */
  void placeEdgeEnd(Node node, Edge edge, ValueReader reader, boolean south) {
    // Does nothing when the edge has no port box or EdgeRouter.isSideUsable rejects the side; the
    // end then keeps its previous location.
    PortBox port = EdgeRouter.getPort(edge, this.edgeIndex, reader);
    if(port != null && EdgeRouter.isSideUsable(this.edgeIndex.getEdgeInfo(edge), south)) {
      NodeBox nodeBox = this.context.getNodeBox(node);
      // The anchor sits on the horizontal center of the node border.
      double centerX = nodeBox.getX() + nodeBox.getWidth() * 0.5D;
      port.setOffset(EdgeRouter.getPortSpacing(this.edgeRouter, edge, this.edgeIndex));
      positioned: {
        if(south) {
          port.setSide((byte)2);
          Location location = new Location(centerX, nodeBox.getY() + nodeBox.getHeight());
          this.context.setStart(edge, location);
          this.edgeWriter.setStatus(edge, true, EdgeStatus.create((byte)2, true));
          // South ends are source ends: the port box starts sideOffset below the bottom border and
          // is shifted left by its inset so the anchor falls inside it. Example: node x 100, width
          // 60, inset 4 puts the box at x 126.
          port.setPosition(centerX - port.getInset(), location.getY() + this.sideOffset(port));
          port.setLocation(location);
          if(!DebugFlags.active) {
            break positioned;
          }
        }

        port.setSide((byte)0);
        Location location = new Location(centerX, nodeBox.getY());
        this.context.setEnd(edge, location);
        this.edgeWriter.setStatus(edge, false, EdgeStatus.create((byte)1, true));
        // North ends are target ends, with the whole port box above the top border, sideOffset
        // away from it.
        port.setPosition(centerX - port.getInset(), location.getY() - port.getHeight() - this.sideOffset(port));
        port.setLocation(location);
      }

      port.setRouteOrder(EdgeRouter.getRoutingOrder(this.edgeRouter));
    }
  }

  /**
   * Places a single edge end in the middle of the west or east side.
   */
  private void placeEdgeEndAt(Node node, Edge edge, ValueReader reader, boolean atSource, boolean west) {
    // Unlike placeEdgeEnd(), this sets the location and status even when the edge has no port box;
    // only the port fields depend on one.
    boolean flag = DebugFlags.active;
    PortBox port = EdgeRouter.getPort(edge, this.edgeIndex, reader);
    NodeBox nodeBox = this.context.getNodeBox(node);
    if(port != null) {
      port.setOffset(EdgeRouter.getEdgeSpacing(this.edgeRouter, edge, this.edgeIndex, atSource, west));
      port.setSide(west?(byte)3:(byte)1);
    }

    Location location;
    EdgeStatus status;
    positioned: {
      if(west) {
        // West uses the left border midpoint with status 8 and east uses the right border midpoint
        // with status 4, the same side bits that canUseSide() tests.
        location = new Location(nodeBox.getX(), nodeBox.getY() + nodeBox.getHeight() * 0.5D);
        status = EdgeStatus.create((byte)8, true);
        if(!flag) {
          break positioned;
        }
      }

      location = new Location(nodeBox.getX() + nodeBox.getWidth(), nodeBox.getY() + nodeBox.getHeight() * 0.5D);
      status = EdgeStatus.create((byte)4, true);
    }

    if(atSource) {
      this.context.setStart(edge, location);
      if(flag) {
        this.context.setEnd(edge, location);
      }
    } else {
      this.context.setEnd(edge, location);
    }

    this.edgeWriter.setStatus(edge, atSource, status);
    if(port != null) {
      // A west box ends sideOffset left of the border and an east box starts sideOffset right of
      // it; vertically the box is raised by its inset so the anchor lies inset below its top.
      port.setPosition(west?location.getX() - port.getWidth() - this.sideOffset(port):location.getX() + this.sideOffset(port), location.getY() - port.getInset());
      port.setLocation(location);
      port.setRouteOrder(EdgeRouter.getRoutingOrder(this.edgeRouter));
    }
  }

  /**
   * Distance between the node border and the port box on the port's side, at least 1.
   */
  private double sideOffset(PortBox port) {
    // Side 0 reads spacing.top, 1 right, 2 bottom and 3 left, which are the codes the north, east,
    // south and west placements assign; other codes use 0. The result is clamped to at least 1, so
    // a spacing of 0 still gives 1, while 5 stays 5.
    boolean flag = DebugFlags.active;
    double offset = 0.0D;
    leftSide: {
      switch(port.getSide()) {
      case 0:
        break;
      case 1:
        offset += this.spacing.right;
        return Math.max(offset, 1.0D);
      case 2:
        offset += this.spacing.bottom;
        if(flag) {
          break;
        }
        return Math.max(offset, 1.0D);
      case 3:
        break leftSide;
      default:
        return Math.max(offset, 1.0D);
      }

      offset += this.spacing.top;
      if(!flag) {
        return Math.max(offset, 1.0D);
      }
    }

    offset += this.spacing.left;
    if(!flag) {
      return Math.max(offset, 1.0D);
    }

    offset += this.spacing.right;
    return Math.max(offset, 1.0D);
  }

  /**
   * Greedily picks ports in load ratio order as long as their lengths fit into the available space.
   */
  private HashSet selectFittingEdges(ObjectList ports, DoubleMap loadRatios, DoubleMap lengths, double available) {
    // Sorts the caller's list in place, so later iteration over ports sees the comparator's order.
    // A port whose length does not fit is skipped, but smaller ones after it can still be kept.
    // Example: available 20, lengths 12, 10, 6 keeps 12 (8 left), skips 10 and keeps 6 (2 left).
    boolean flag = DebugFlags.active;
    ports.sort(new LoadRatioComparator(this, loadRatios));
    HashSet selected = new HashSet<>();
    double free = available;
    ListCursor cursor = ports.cursor();
    while(cursor.hasCurrent()) {
      Object port = cursor.current();
      double length = lengths.getDouble(port);
      if(length <= free) {
        free -= length;
        selected.add(port);
      }

      cursor.advance();
      if(flag) {
        break;
      }
    }

    return selected;
  }

  /**
   * Stacks the west ends top to bottom along the left border in list order, with evenly spread
   * free space.
   */
  private void placeWestEdges(Node node, ValueAccessor sourceReader, ValueAccessor targetReader) {
    boolean flag = DebugFlags.active;
    if(this.westEdges.isEmpty()) {
      return;
    }

    double height = this.context.getHeight(node);
    double required = EdgeRouter.totalSideLength(this.edgeRouter, node, this.westEdges, sourceReader, targetReader, this.edgeIndex, true);
    // A lone edge is centered on the border when it has no port box or neither its inset nor its
    // outset exceeds half the node height; otherwise it is spread like a group, or left unplaced
    // if it is too long.
    if(this.westEdges.size() == 1) {
      Edge edge = this.westEdges.firstEdge();
      boolean atSource = edge.getSource() == node;
      PortBox port = EdgeRouter.getPort(edge, this.edgeIndex, atSource?sourceReader:targetReader);
      double half = height * 0.5D;
      if(port == null || port.getOutset() <= half && port.getInset() <= half) {
        this.placeEdgeEndAt(node, edge, atSource?sourceReader:targetReader, atSource, true);
        return;
      }

      if(required > height) {
        return;
      }
    }

    // Too long for the border: ports are dropped as in placeEdges(), using the port height minus
    // edge width as each port's length.
    if(required > height) {
      ObjectList ports = new ObjectList();
      DoubleMap loadRatios = DoubleMapFactory.create();
      DoubleMap lengths = DoubleMapFactory.create();
      EdgeCursor cursor = this.westEdges.edges();
      while(true) {
        if(cursor.hasCurrent()) {
          Edge edge = cursor.current();
          if(flag) {
            break;
          }

          boolean atSource = edge.getSource() == node;
          PortBox port = EdgeRouter.getPort(edge, this.edgeIndex, atSource?sourceReader:targetReader);
          if(port != null) {
            ports.add(port);
            loadRatios.setDouble(port, port.getLoad() / port.getWidth());
            lengths.setDouble(port, port.getHeight() - EdgeRouter.getEdgeWidth(port.getEdge(), this.edgeIndex));
          }

          cursor.advance();
          if(!flag) {
            continue;
          }
        }

        HashSet kept = this.selectFittingEdges(ports, loadRatios, lengths, height - (this.westEdges.size() - 1) * 3.0D - EdgeRouter.getEdgeGap(this.westEdges, this.edgeIndex));
        ListCursor portCursor = ports.cursor();
        int comparison;
        while(true) {
          if(portCursor.hasCurrent()) {
            PortBox port = (PortBox)portCursor.current();
            comparison = kept.contains(port)?1:0;
            if(flag) {
              break;
            }

            if(comparison == 0) {
              port.clearAssignment();
              port.releaseSlot();
            }

            portCursor.advance();
            if(!flag) {
              continue;
            }
          }

          // If the side is still too long after dropping ports, no west end is placed.
          required = EdgeRouter.totalSideLength(this.edgeRouter, node, this.westEdges, sourceReader, targetReader, this.edgeIndex, true);
          comparison = required > height?1:(required == height?0:-1);
          break;
        }

        if(comparison > 0) {
          return;
        }
        break;
      }
    }

    // Side code 3 matches the west port side; laneGap scales the free space left above the first
    // and below the last end.
    double laneGap = EdgeRouter.getLaneGap(this.edgeRouter, this.edgeIndex, node, 3);
    // The free height is split into n-1 inner gaps plus laneGap gaps at each end. Example: height
    // 100, required 40, three edges, laneGap 1 gives gap 60/4 = 15, so the first end starts 15
    // below the top.
    double gap = (height - required) / (this.westEdges.size() - 1 + 2.0D * laneGap);
    double x = this.context.getX(node);
    double y = this.context.getY(node) + gap * laneGap;
    EdgeCursor cursor = this.westEdges.edges();
    while(cursor.hasCurrent()) {
      Edge edge = cursor.current();
      boolean atSource = edge.getSource() == node;
      PortBox port = EdgeRouter.getPort(edge, this.edgeIndex, atSource?sourceReader:targetReader);
      boolean hasPort = port != null;
      double anchorY = y;
      if(hasPort) {
        port.setOffset(EdgeRouter.getEdgeSpacing(this.edgeRouter, edge, this.edgeIndex, atSource, true));
        port.setSide((byte)3);
        // The port box is placed left of the border, its top at the current y, which then advances
        // by the box height.
        port.setPosition(x - port.getWidth() - this.sideOffset(port), y);
        y += port.getHeight();
        anchorY += port.getInset();
        port.setRouteOrder(EdgeRouter.getRoutingOrder(this.edgeRouter));
      }

      double halfWidth = EdgeRouter.getEdgeWidth(edge, this.edgeIndex) * 0.5D;
      // Without a port box the anchor is half the edge width below the current y, and that half
      // width is also added before the next end.
      if(!hasPort) {
        anchorY += halfWidth;
      }

      Location location = new Location(x, anchorY);
      if(atSource) {
        this.context.setStart(edge, location);
        if(flag) {
          this.context.setEnd(edge, location);
        }
      } else {
        this.context.setEnd(edge, location);
      }

      // Each end is followed by the 3-unit separation and the computed gap.
      double next = y + 3.0D;
      if(!hasPort) {
        next += halfWidth;
      }

      // Status 8 marks this end as west, for either end of the edge.
      this.edgeWriter.setStatus(edge, atSource, EdgeStatus.create((byte)8, true));
      if(port != null) {
        port.setLocation(location);
      }

      y = next + gap;
      cursor.advance();
      if(flag) {
        break;
      }
    }
  }

  /**
   * Mirror of placeWestEdges() for the right border: side code 1, status 4, and port boxes start
   * sideOffset right of the border.
   */
  private void placeEastEdges(Node node, ValueAccessor sourceReader, ValueAccessor targetReader) {
    boolean flag = DebugFlags.active;
    if(this.eastEdges.isEmpty()) {
      return;
    }

    double height = this.context.getHeight(node);
    double required = EdgeRouter.totalSideLength(this.edgeRouter, node, this.eastEdges, sourceReader, targetReader, this.edgeIndex, false);
    if(this.eastEdges.size() == 1) {
      Edge edge = this.eastEdges.firstEdge();
      boolean atSource = edge.getSource() == node;
      PortBox port = EdgeRouter.getPort(edge, this.edgeIndex, atSource?sourceReader:targetReader);
      double half = height * 0.5D;
      if(port == null || port.getOutset() <= half && port.getInset() <= half) {
        this.placeEdgeEndAt(node, edge, atSource?sourceReader:targetReader, atSource, false);
        return;
      }

      if(required > height) {
        return;
      }
    }

    if(required > height) {
      ObjectList ports = new ObjectList();
      DoubleMap loadRatios = DoubleMapFactory.create();
      DoubleMap lengths = DoubleMapFactory.create();
      EdgeCursor cursor = this.eastEdges.edges();
      while(true) {
        if(cursor.hasCurrent()) {
          Edge edge = cursor.current();
          if(flag) {
            break;
          }

          boolean atSource = edge.getSource() == node;
          PortBox port = EdgeRouter.getPort(edge, this.edgeIndex, atSource?sourceReader:targetReader);
          if(port != null) {
            ports.add(port);
            loadRatios.setDouble(port, port.getLoad() / port.getWidth());
            lengths.setDouble(port, port.getHeight() - EdgeRouter.getEdgeWidth(port.getEdge(), this.edgeIndex));
          }

          cursor.advance();
          if(!flag) {
            continue;
          }
        }

        HashSet kept = this.selectFittingEdges(ports, loadRatios, lengths, height - (this.eastEdges.size() - 1) * 3.0D - EdgeRouter.getEdgeGap(this.eastEdges, this.edgeIndex));
        ListCursor portCursor = ports.cursor();
        int comparison;
        while(true) {
          if(portCursor.hasCurrent()) {
            PortBox port = (PortBox)portCursor.current();
            comparison = kept.contains(port)?1:0;
            if(flag) {
              break;
            }

            if(comparison == 0) {
              port.clearAssignment();
              port.releaseSlot();
            }

            portCursor.advance();
            if(!flag) {
              continue;
            }
          }

          required = EdgeRouter.totalSideLength(this.edgeRouter, node, this.eastEdges, sourceReader, targetReader, this.edgeIndex, false);
          comparison = required > height?1:(required == height?0:-1);
          break;
        }

        if(comparison > 0) {
          return;
        }
        break;
      }
    }

    double laneGap = EdgeRouter.getLaneGap(this.edgeRouter, this.edgeIndex, node, 1);
    double gap = (height - required) / (this.eastEdges.size() - 1 + 2.0D * laneGap);
    // The anchors lie on the right border, so x is the node's left plus its width.
    double x = this.context.getX(node) + this.context.getWidth(node);
    double y = this.context.getY(node) + gap * laneGap;
    EdgeCursor cursor = this.eastEdges.edges();
    while(cursor.hasCurrent()) {
      Edge edge = cursor.current();
      boolean atSource = edge.getSource() == node;
      PortBox port = EdgeRouter.getPort(edge, this.edgeIndex, atSource?sourceReader:targetReader);
      boolean hasPort = port != null;
      double anchorY = y;
      if(hasPort) {
        port.setOffset(EdgeRouter.getEdgeSpacing(this.edgeRouter, edge, this.edgeIndex, atSource, false));
        port.setSide((byte)1);
        port.setPosition(x + this.sideOffset(port), y);
        y += port.getHeight();
        anchorY += port.getInset();
        port.setRouteOrder(EdgeRouter.getRoutingOrder(this.edgeRouter));
      }

      double halfWidth = EdgeRouter.getEdgeWidth(edge, this.edgeIndex) * 0.5D;
      if(!hasPort) {
        anchorY += halfWidth;
      }

      Location location = new Location(x, anchorY);
      if(atSource) {
        this.context.setStart(edge, location);
        if(flag) {
          this.context.setEnd(edge, location);
        }
      } else {
        this.context.setEnd(edge, location);
      }

      double next = y + 3.0D;
      if(!hasPort) {
        next += halfWidth;
      }

      this.edgeWriter.setStatus(edge, atSource, EdgeStatus.create((byte)4, true));
      if(port != null) {
        port.setLocation(location);
      }

      y = next + gap;
      cursor.advance();
      if(flag) {
        break;
      }
    }
  }

  /**
   * Spreads target ends left to right along the top border; a single edge is centered by
   * placeEdgeEnd() instead.
   */
  private void placeNorthEdges(Node node, ValueReader reader) {
    boolean flag = DebugFlags.active;
    if(this.northEdges.isEmpty()) {
      return;
    }

    if(this.northEdges.size() == 1) {
      this.placeEdgeEnd(node, this.northEdges.firstEdge(), reader, false);
      return;
    }

    double required = EdgeRouter.totalSize(this.edgeRouter, this.northEdges, reader, this.edgeIndex);
    double width = this.context.getWidth(node);
    double laneGap = EdgeRouter.getLaneGap(this.edgeRouter, this.edgeIndex, node, 0);
    // Same gap formula as the west side, applied to the width. Example: width 100, total size 40,
    // three edges, laneGap 0.5 gives gap 60/3 = 20, and the first end starts 10 right of the
    // node's left edge.
    double gap = (width - required) / (this.northEdges.size() - 1 + 2.0D * laneGap);
    double y = this.context.getY(node);
    double x = this.context.getX(node) + gap * laneGap;
    EdgeCursor cursor = this.northEdges.edges();
    while(cursor.hasCurrent()) {
      Edge edge = cursor.current();
      // Edges whose north side EdgeRouter.isSideUsable rejects are skipped without advancing x, so
      // they take no room.
      if(EdgeRouter.isSideUsable(this.edgeIndex.getEdgeInfo(edge), false)) {
        PortBox port = EdgeRouter.getPort(edge, this.edgeIndex, reader);
        double anchorX;
        double extent;
        if(port != null) {
          port.setOffset(EdgeRouter.getPortSpacing(this.edgeRouter, edge, this.edgeIndex));
          port.setSide((byte)0);
          port.setRouteOrder(EdgeRouter.getRoutingOrder(this.edgeRouter));
          // The first port box is shifted left by its inset so its anchor is the start x; later
          // boxes start at x with the anchor inset into them. This matches the inset trimmed from
          // the first edge in placeEdges().
          if(edge == this.northEdges.firstEdge()) {
            port.setPosition(x - port.getInset(), y - port.getHeight() - this.sideOffset(port));
            anchorX = x;
            if(flag) {
              port.setPosition(x, y - port.getHeight() - this.sideOffset(port));
              anchorX = x + port.getInset();
            }
          } else {
            port.setPosition(x, y - port.getHeight() - this.sideOffset(port));
            anchorX = x + port.getInset();
          }

          extent = port.getOutset();
          if(flag) {
            double halfWidth = EdgeRouter.getEdgeWidth(edge, this.edgeIndex) * 0.5D;
            anchorX = x + halfWidth;
            extent = halfWidth;
          }
        } else {
          // Without a port box the edge occupies its own width, centered half a width right of x.
          double halfWidth = EdgeRouter.getEdgeWidth(edge, this.edgeIndex) * 0.5D;
          anchorX = x + halfWidth;
          extent = halfWidth;
        }

        Location location = new Location(anchorX, y);
        this.context.setEnd(edge, location);
        this.edgeWriter.setStatus(edge, false, EdgeStatus.create((byte)1, true));
        // The next end starts after this one's outset or half width, plus gap and the 3-unit
        // separation.
        x = anchorX + extent + gap + 3.0D;
        if(port != null) {
          port.setLocation(location);
        }
      }

      cursor.advance();
      if(flag) {
        break;
      }
    }
  }

  /**
   * Mirror of placeNorthEdges() on the bottom border for source ends: ports sit below the border,
   * the start location is set and status 2 is recorded on the source side.
   */
  private void placeSouthEdges(Node node, ValueReader reader) {
    boolean flag = DebugFlags.active;
    if(this.southEdges.isEmpty()) {
      return;
    }

    if(this.southEdges.size() == 1) {
      this.placeEdgeEnd(node, this.southEdges.firstEdge(), reader, true);
      return;
    }

    double required = EdgeRouter.totalSize(this.edgeRouter, this.southEdges, reader, this.edgeIndex);
    double width = this.context.getWidth(node);
    double laneGap = EdgeRouter.getLaneGap(this.edgeRouter, this.edgeIndex, node, 2);
    double gap = (width - required) / (this.southEdges.size() - 1 + 2.0D * laneGap);
    // The anchors lie on the bottom border, so y is the node's top plus its height.
    double y = this.context.getY(node) + this.context.getHeight(node);
    double x = this.context.getX(node) + gap * laneGap;
    EdgeCursor cursor = this.southEdges.edges();
    while(cursor.hasCurrent()) {
      Edge edge = cursor.current();
      if(EdgeRouter.isSideUsable(this.edgeIndex.getEdgeInfo(edge), true)) {
        PortBox port = EdgeRouter.getPort(edge, this.edgeIndex, reader);
        double anchorX;
        double extent;
        if(port != null) {
          port.setOffset(EdgeRouter.getPortSpacing(this.edgeRouter, edge, this.edgeIndex));
          port.setSide((byte)2);
          port.setRouteOrder(EdgeRouter.getRoutingOrder(this.edgeRouter));
          if(edge == this.southEdges.firstEdge()) {
            port.setPosition(x - port.getInset(), y + this.sideOffset(port));
            anchorX = x;
            if(flag) {
              port.setPosition(x, y + this.sideOffset(port));
              anchorX = x + port.getInset();
            }
          } else {
            port.setPosition(x, y + this.sideOffset(port));
            anchorX = x + port.getInset();
          }

          extent = port.getOutset();
          if(flag) {
            double halfWidth = EdgeRouter.getEdgeWidth(edge, this.edgeIndex) * 0.5D;
            anchorX = x + halfWidth;
            extent = halfWidth;
          }
        } else {
          double halfWidth = EdgeRouter.getEdgeWidth(edge, this.edgeIndex) * 0.5D;
          anchorX = x + halfWidth;
          extent = halfWidth;
        }

        Location location = new Location(anchorX, y);
        this.context.setStart(edge, location);
        this.edgeWriter.setStatus(edge, true, EdgeStatus.create((byte)2, true));
        x = anchorX + extent + gap + 3.0D;
        if(port != null) {
          port.setLocation(location);
        }
      }

      cursor.advance();
      if(flag) {
        break;
      }
    }
  }

  /**
   * Whether a same-layer edge leads to a node placed before this one, so its end belongs on the west side.
   */
  private boolean isBetterWestSide(Edge edge, Node node, boolean strict) {
    Edge baseEdge = EdgeHelper.getBaseEdge(edge, this.edgeIndex);
    NodeData sourceInfo = this.edgeIndex.getNodeInfo(baseEdge.getSource());
    NodeData targetInfo = this.edgeIndex.getNodeInfo(baseEdge.getTarget());
    // Only edges whose base edge joins two nodes of the same layer qualify; the order comparisons
    // use the base edge's ends, while the status is read from this edge's own end at the node.
    if(sourceInfo.getLayer() == targetInfo.getLayer()) {
      boolean atSource = baseEdge.getSource() == node;
      EdgeInfo info = this.edgeIndex.getEdgeInfo(edge);
      EdgeStatus status = edge.getSource() == node?info.getSourceStatus():info.getTargetStatus();
      // True only when the other end has a lower order than this node. Strict mode accepts an
      // existing west status, or a direct neighbour (order difference 1) whose status is null or
      // flexible; e.g. orders 5 and 4 pass with no status, orders 5 and 2 do not. Non-strict mode
      // accepts any null, flexible or west status.
      if(atSource && sourceInfo.getOrder() > targetInfo.getOrder() || !atSource && targetInfo.getOrder() > sourceInfo.getOrder()) {
        if(strict) {
          return status != null && status.isWest() || Math.abs(sourceInfo.getOrder() - targetInfo.getOrder()) == 1 && (status == null || status.isFlexible());
        }
        return status == null || status.isFlexible() || status.isWest();
      }
    }

    return false;
  }

  /**
   * Whether a same-layer edge leads to a node placed after this one, so its end belongs on the east side.
   */
  private boolean isBetterEastSide(Edge edge, Node node, boolean strict) {
    Edge baseEdge = EdgeHelper.getBaseEdge(edge, this.edgeIndex);
    NodeData sourceInfo = this.edgeIndex.getNodeInfo(baseEdge.getSource());
    NodeData targetInfo = this.edgeIndex.getNodeInfo(baseEdge.getTarget());
    if(sourceInfo.getLayer() == targetInfo.getLayer()) {
      boolean atSource = baseEdge.getSource() == node;
      EdgeInfo info = this.edgeIndex.getEdgeInfo(edge);
      EdgeStatus status = edge.getSource() == node?info.getSourceStatus():info.getTargetStatus();
      // Mirror of the west test: the other end must have a higher order than this node, and an
      // east status counts instead of a west one.
      if(atSource && sourceInfo.getOrder() < targetInfo.getOrder() || !atSource && targetInfo.getOrder() < sourceInfo.getOrder()) {
        if(strict) {
          return status != null && status.isEast() || Math.abs(sourceInfo.getOrder() - targetInfo.getOrder()) == 1 && (status == null || status.isFlexible());
        }
        return status == null || status.isFlexible() || status.isEast();
      }
    }

    return false;
  }

  /**
   * Delegates to the private constructor; the comparator argument is not read.
   */
  NodeSideRouter(EdgeRouter edgeRouter, DvsContext context, EdgeIndex edgeIndex, EdgeRouteListener edgeWriter, LoadRatioComparator marker) {
    this(edgeRouter, context, edgeIndex, edgeWriter);
  }

  /**
   * Package-level entry points for the private west and east placement, to be called after
   * placeEdges() has filled the side lists.
   */
  static void placeWestSide(NodeSideRouter router, Node node, ValueAccessor sourceReader, ValueAccessor targetReader) {
    router.placeWestEdges(node, sourceReader, targetReader);
  }

  static void placeEastSide(NodeSideRouter router, Node node, ValueAccessor sourceReader, ValueAccessor targetReader) {
    router.placeEastEdges(node, sourceReader, targetReader);
  }

  /**
   * Return the live side lists rather than copies, so changes made by callers affect later
   * placement and clear().
   */
  static EdgeList northEdgesOf(NodeSideRouter router) {
    return router.northEdges;
  }

  static EdgeList southEdgesOf(NodeSideRouter router) {
    return router.southEdges;
  }

  static EdgeList westEdgesOf(NodeSideRouter router) {
    return router.westEdges;
  }

  static EdgeList eastEdgesOf(NodeSideRouter router) {
    return router.eastEdges;
  }
}
