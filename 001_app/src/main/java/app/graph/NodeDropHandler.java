/*
 * Drives drag-and-drop of nodes onto a graph view. dragEnter converts the pointer to model
 * coordinates, stores it as the press point and, in copy or snap mode, creates a copy node whose
 * position becomes the drag offset; dragOver moves that copy by offset plus pointer travel and
 * updates the tool's drag figure; drop computes the final position and hands it to the controller.
 * The press point, drag offset, drag node and canDrop flag are set in dragEnter and read by the
 * later callbacks, and dragExit and drop both clear the drag painters first.
 */
package app.graph;

import app.geometry.Location;
import app.reflect.ModelNode;
import app.shape.ShapeBounds;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;

class NodeDropHandler implements DropTargetListener {

    private Point2D.Double pressPoint;
    private DragFeedback dragFeedback;
    private DragSession dropListener;
    private BoundedPainter dragFigure;
    private Node dragNode;
    private Point2D.Double dragOffset;
    private boolean canDrop;

    private final GraphContext view;
    private final GraphController controller;
    private final DragTool activeTool;


    public NodeDropHandler(GraphController controller, GraphContext view) {
        this.controller = controller;
        this.view = view;
        this.pressPoint = new Point2D.Double();

        // The drop session, the drag figure and the editor style are registered below as listeners
        // of this feedback object.
        dragFeedback = new DragFeedback(view);
        dropListener = new DragSession(this);

        activeTool = controller.getDragTool();
        dragFigure = activeTool.getFigure();

        dragFeedback.addListener(dropListener);
        dragFeedback.addListener(dragFigure);
        dragFeedback.addListener(GraphController.editorOf(controller).getStyle());

        dragOffset = new Point2D.Double();
    }

    public void dragEnter(DropTargetDragEvent ev) {

        // Reset on every entry so a result from an earlier drag does not carry into this one.
        canDrop = false;
        Node dragSource = (Node) GraphController.dragToolOf(controller).nodeAt(ev);

        if (dragSource != null) {

            // A refused drag is still processed below; only the drag action is rejected.
            acceptOrReject(ev);

            Point p = ev.getLocation();
            pressPoint.x = view.toModelX(p.x);
            pressPoint.y = view.toModelY(p.y);

            // Copy and snap modes work on a fresh copy created at the press point, and its model
            // position becomes the offset that later moves are added to.
            if (controller.copyMode || controller.snapMode) {
                CommandHandler ctx = dropListener.handler;
                ctx.prepare();
                Node copy = dragSource.copy();
                copy.setPosition(pressPoint.x, pressPoint.y);
                ModelNode rec = ctx.createNode(copy);
                dragNode = ctx.nodeFor(rec);
                dragOffset.x = dragNode.getX();
                dragOffset.y = dragNode.getY();
            } else {
                // Otherwise the offset equals the press point, so offset plus pointer travel is
                // just the pointer position.
                dragOffset.x = pressPoint.x;
                dragOffset.y = pressPoint.y;
            }

            if (controller.copyMode) {
                view.addPainter(dropListener);
            }

            if (controller.canAccept()) {
                canDrop = GraphController.canDropOn(view);
                if (isSnapEnabled()) {
                    activeTool.updateDrag(view,
                            pressPoint.x,
                            pressPoint.y, dragFigure);
                    view.removePainter(dragFigure);
                    view.addPainter(dragFigure);
                }
            }

            // dragNode is set at this point because snap mode also takes the copy branch above;
            // the copy's rectangle becomes the bounds of the node inserted at the press point.
            if (controller.snapMode) {
                ArrayList refs = new ArrayList(1);
                refs.add(dragNode.asRef());

                GraphController.editorOf(controller).attach(view);
                GraphController.editorOf(controller).
                        insertNode(new Location(pressPoint.x, pressPoint.y), refs, Collections.EMPTY_LIST,
                                Collections.EMPTY_SET,
                                ShapeBounds.fromRectangle(new Rectangle2D.Double(dragNode.getMinX(),
                                        dragNode.getMinY(), dragNode.getWidth(), dragNode.getHeight())));
                dragFeedback.refresh();
            }
        }
    }

    private void acceptOrReject(DropTargetDragEvent ev) {
        if (!GraphController.dragToolOf(controller).accepts(ev)) {
            ev.rejectDrag();
        }
    }

    public void drop(DropTargetDropEvent ev) {
        boolean controlFlag = Node.flag;
        Point dropPoint = ev.getLocation();
        double px = view.toModelX(dropPoint.x);
        double py = view.toModelY(dropPoint.y);

        Location dropLocation;
        // The snapped point only feeds the copy or snap positioning below; the raw point is used
        // everywhere else.
        if (controller.snapMode) {
            dropLocation = GraphController.editorOf(controller).snapPoint(new Location(px, py));

        } else {
            dropLocation = new Location(px, py);
        }

        // Painters are removed, and a snap edit committed, before the tool decides, so a rejected
        // drop leaves no drag feedback behind.
        resetDragState();

        if (!GraphController.dragToolOf(controller).drop(ev)) {
            ev.rejectDrop();
            return;
        }

        try {
            // Make sure we've accepted the drop.
            ev.acceptDrop(ev.getDropAction());

            Node dragSource = (Node) GraphController.dragToolOf(controller).dropNode(ev);
            if (dragSource != null) {
                double dx = px;
                double dy = py;

                if (controller.copyMode || controller.snapMode) {
                    // New position is offset plus pointer travel: offset (90,40), press (100,50)
                    // and drop at (130,70) give (120,60).
                    dx = dragOffset.x + dropLocation.x - pressPoint.x;
                    dy = dragOffset.y + dropLocation.y - pressPoint.y;
                }

                // The controller gets the raw drop point only when canDrop was true at entry;
                // otherwise it gets null.
                GraphController.setDropPoint(view, (canDrop) ? new Location(px, py) : null);

                if (controller.dropNode(view, dragSource, dx, dy)) {
                    ev.dropComplete(true);
                    controller.finishDrop(view);
                } else {
                    ev.dropComplete(false);
                }
            } else {
                ev.dropComplete(false);
            }

        } catch (RuntimeException x) {
            ev.dropComplete(false);
            throw x;
        }
    }


    private void resetDragState() {
        view.removePainter(dragFigure);
        view.removePainter(dropListener);
        view.getMap().flush();
        if (controller.snapMode) {
            GraphController.editorOf(controller).commitEdit();
            dragFeedback.refresh();
        }
    }

    public void dragExit(DropTargetEvent ev) {
        resetDragState();
    }

    public void dropActionChanged(DropTargetDragEvent ev) {
        acceptOrReject(ev);
    }

    public void dragOver(DropTargetDragEvent ev) {
        Node dragSource = dragNode;
        // Moving the copy needs copy mode and a node created in dragEnter; updating the drag
        // figure needs a ready tool.
        boolean drop = controller.copyMode && (dragSource != null);
        boolean move = isSnapEnabled();
        if (drop || move) {
            Point p = ev.getLocation();
            double px = view.toModelX(p.x);
            double py = view.toModelY(p.y);
            Location cur;
            if (drop) {
                if (controller.snapMode) {
                    cur = GraphController.editorOf(controller).snapPoint(new Location(px, py));
                } else {
                    cur = new Location(px, py);
                }

                // When dropping is not allowed, the tool update below uses the snapped or current
                // location instead of the raw pointer.
                if (!canDrop) {
                    px = cur.x;
                    py = cur.y;
                }

                dragSource.setPosition(dragOffset.x + cur.x - pressPoint.x,
                        dragOffset.y + cur.y - pressPoint.y);
            }

            if (move) {
                activeTool.updateDrag(view, px, py, dragFigure);
            }
            dragFeedback.refresh();

        }
        // The drag is checked against the tool again on every move.
        acceptOrReject(ev);
    }

    /**
     * True when the drag tool reports ready; gates every drag-figure update.
     */
    private boolean isSnapEnabled() {
        return activeTool.isReady();
    }
}
