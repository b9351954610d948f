/*
 * Lays a grid of 30 by 30 cells over a given area and builds one node label box per grid row that
 * holds anything occupied. collectCells gathers node bounds, node label boxes, edge bend points
 * and edge label boxes as obstacles. createRowLabels adds one GridCell per column and row, and
 * passes the whole list to SweepLine.run together with a CellMarker over a boolean matrix indexed
 * by column and then row. rowExtent then reads each row of that matrix, and each non-empty span
 * becomes a label created and registered through the graph's NodeLabelRegistry. Every loop reads
 * LayoutState.flags and takes its normal path only while it is zero.
 */
package app.layout.hierarchy;

import app.geom.Location;
import app.geom.PointCursor;
import app.geom.RectBounds;
import app.geom.SizedBox;
import app.geom.SweepLine;
import app.layout.DvsContext;
import app.layout.EdgeLabelLayout;
import app.layout.GraphBounds;
import app.layout.LabelRegistries;
import app.layout.NodeLabelLayout;
import app.layout.NodeLabelRegistry;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.ListCursor;
import graph.base.Node;
import app.reflect.Point;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

class GridPlacer {
    /**
     * Width and height of one grid cell; both rowExtent and the label boxes depend on them.
     */
    private static final double CELL_WIDTH = 30.0;
    private static final double CELL_HEIGHT = 30.0;
    private static final boolean INCLUDE_NODE_LABELS = true;
    private static final boolean INCLUDE_EDGE_LABELS = true;

    // Marks the 30x30 grid cells covered by the graph's elements and creates one label box per occupied row.
    public NodeLabelLayout[] createRowLabels(DvsContext graph, Node node, Rectangle2D area) {
        int flags = LayoutState.flags;
        Location origin = new Location(area.getX(), area.getY());
        // Partial cells count, e.g. a width of 95 gives ceil(3.17) = 4 columns.
        int columns = (int) Math.ceil(area.getWidth() / CELL_WIDTH);
        int rows = (int) Math.ceil(area.getHeight() / CELL_HEIGHT);
        Point obstacles = new Point();
        // Graph obstacles are appended first and the grid cells after them, so one list reaches
        // the sweep.
        obstacles.append(this.collectCells(graph));
        int column = 0;
        int columnCount;
        while (true) {
            if (column < columns) {
                columnCount = 0;
                if (flags != 0) {
                    break;
                }
                int row = columnCount;
                while (true) {
                    if (row < rows) {
                        // A cell's rectangle starts at the origin plus whole cell steps, e.g.
                        // column 2, row 1 starts at (x + 60, y + 30).
                        obstacles.add(new GridCell(column, row, new RectBounds(origin.getX() + column * CELL_WIDTH, origin.getY() + row * CELL_HEIGHT, CELL_WIDTH, CELL_HEIGHT)));
                        row++;
                        if (flags != 0) {
                            break;
                        }
                        if (flags == 0) {
                            continue;
                        }
                    }
                    column++;
                    break;
                }
                if (flags == 0) {
                    continue;
                }
            }
            columnCount = columns;
            break;
        }
        // With flags at zero, columnCount equals columns here, so the matrix matches the cells
        // just added.
        boolean[][] occupied = new boolean[columnCount][rows];
        // The CellMarker is the only thing in this code that receives the matrix before it is read
        // back.
        SweepLine.run(obstacles, new CellMarker(occupied));
        NodeLabelRegistry registry = LabelRegistries.forGraph(graph);
        // Each label is placed at the top of the row it covers.
        double rowY = origin.getY();
        ArrayList list = new ArrayList<>();
        int rowIndex = 0;
        Object[] result;
        while (true) {
            if (rowIndex < rows) {
                result = occupied;
                if (flags != 0) {
                    break;
                }
                double[] extent = rowExtent((boolean[][]) result, rowIndex, origin);
                // Both values still hold their sentinels only when the row had no occupied cell;
                // such rows get no label.
                if (extent[0] != Double.MAX_VALUE && extent[1] != -1.7976931348623157E308) {
                    // The span runs from the first to the last occupied cell, gaps included:
                    // origin x 10 with columns 1 and 3 occupied gives x 40, width 90.
                    NodeLabelLayout label = registry.createLabel(node, new SizedBox(extent[0], rowY, extent[1] - extent[0], CELL_HEIGHT));
                    list.add(label);
                    registry.addLabel(node, label);
                }
                // rowY advances on empty rows too, so each label stays aligned with the top of its
                // own row.
                rowY += CELL_HEIGHT;
                rowIndex++;
                if (flags == 0) {
                    continue;
                }
            }
            result = list.toArray(new NodeLabelLayout[list.size()]);
            break;
        }
        return (NodeLabelLayout[]) result;
    }

    // Returns the horizontal range {minX, maxX} of the occupied cells in the given row.
    private static double[] rowExtent(boolean[][] occupied, int row, Location origin) {
        int flags = LayoutState.flags;
        // Sentinels that createRowLabels checks to detect a row with no occupied cell.
        double minX = Double.MAX_VALUE;
        double maxX = -1.7976931348623157E308;
        int column = 0;
        int size;
        while (true) {
            if (column < occupied.length) {
                // Precondition: row must be below the row count the matrix was built with.
                size = occupied[column][row] ? 1 : 0;
                if (flags != 0) {
                    break;
                }
                if (size != 0) {
                    // Only the first occupied column sets minX; every later one just moves maxX to
                    // that cell's right edge.
                    if (minX == Double.MAX_VALUE) {
                        minX = origin.getX() + column * CELL_WIDTH;
                    }
                    maxX = origin.getX() + (column + 1) * CELL_WIDTH;
                }
                column++;
                if (flags == 0) {
                    continue;
                }
            }
            // size becomes the array length 2 once the column loop finishes.
            size = 2;
            break;
        }
        double[] extent = new double[size];
        extent[0] = minX;
        extent[1] = maxX;
        return extent;
    }

    /**
     * Walks every node and then every edge of the graph, adding an obstacle for each node's
     * bounds, each bend point of an edge path and each label box whose width and height are both
     * positive.
     */
    private Point collectCells(DvsContext graph) {
        int flags = LayoutState.flags;
        Point obstacles = new Point();
        ListCursor nodes = graph.nodes();
        nodeLoop: while (true) {
            int hasNode = nodes.ok() ? 1 : 0;
            DvsContext current;
            nodeStep: while (true) {
                if (hasNode != 0) {
                    Node node = nodes.node();
                    // Node bounds come from GraphBounds for this graph.
                    obstacles.add(new NodeObstacle(node, GraphBounds.getNodeBounds(graph, node)));
                    current = graph;
                    if (flags != 0) {
                        break;
                    }
                    NodeLabelLayout[] labels = current.getNodeLabelLayouts(node);
                    int index = 0;
                    while (index < labels.length) {
                        RectBounds bounds = labels[index].getLabelModel()
                                .getGeometry(labels[index].getLabel().getSize(), graph.getNodeLayout(node), labels[index].getModelParameter()).getBounds();
                        double width = bounds.width;
                        // hasNode is reused to hold the sign of the label width; continuing
                        // nodeLoop recomputes it from the cursor before it is read as a node flag
                        // again.
                        hasNode = width > 0.0 ? 1 : width == 0.0 ? 0 : -1;
                        if (flags != 0) {
                            continue nodeStep;
                        }
                        // Labels with zero or negative size add no obstacle.
                        if (hasNode > 0 && bounds.height > 0.0) {
                            obstacles.add(new LabelObstacle(bounds, node));
                        }
                        index++;
                        if (flags != 0) {
                            break;
                        }
                    }
                    nodes.next();
                    if (flags == 0) {
                        continue nodeLoop;
                    }
                }
                current = graph;
                break;
            }
            EdgeCursor edges = current.edges();
            edgeLoop: while (true) {
                int hasEdge = edges.ok() ? 1 : 0;
                edgeStep: while (hasEdge != 0) {
                    Edge edge = edges.edge();
                    // Each point of the edge path becomes its own BendObstacle.
                    PointCursor points = graph.getEdgePath(edge).points();
                    while (points.ok()) {
                        obstacles.add(new BendObstacle(edge, points.current()));
                        points.next();
                        if (flags != 0) {
                            continue edgeLoop;
                        }
                        if (flags != 0) {
                            break;
                        }
                    }
                    EdgeLabelLayout[] labels = graph.getEdgeLabelLayouts(edge);
                    int index = 0;
                    while (index < labels.length) {
                        RectBounds bounds = labels[index].getLabelModel()
                                .getGeometry(labels[index].getLabel().getSize(), graph.getEdgeLayout(edge), graph.getNodeLayout(edge.source()), graph.getNodeLayout(edge.target()), labels[index].getModelParameter()).getBounds();
                        double width = bounds.width;
                        // hasEdge holds the width sign here; continuing edgeLoop resets it from
                        // the cursor.
                        hasEdge = width > 0.0 ? 1 : width == 0.0 ? 0 : -1;
                        if (flags != 0) {
                            continue edgeStep;
                        }
                        if (hasEdge > 0 && bounds.height > 0.0) {
                            obstacles.add(new LabelObstacle(bounds, edge));
                        }
                        index++;
                        if (flags != 0) {
                            break;
                        }
                    }
                    // Moving the cursor before the jump is what lets edgeLoop reach the next edge;
                    // an empty graph goes straight to the return below.
                    edges.next();
                    if (flags != 0) {
                        return obstacles;
                    }
                    continue edgeLoop;
                }
                return obstacles;
            }
        }
    }
}
