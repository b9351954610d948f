/*
 * When a drag ends, resets the shared dragged node and edge in DragAndDropSupport, but only if the
 * recorded dragged node is still this listener's node. State recorded by any other drag is left
 * untouched.
 */
package app.graph;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class RootDragEndListener extends DragSourceAdapter {
    private final Node node;
    private final DragAndDropSupport owner;

    RootDragEndListener(final DragAndDropSupport owner, final Node node) {
        this.owner = owner;
        this.node = node;
    }

    @Override
    public void dragDropEnd(final DragSourceDropEvent dsde) {
        if (DragAndDropSupport.getDraggedNode(this.owner) == this.node) {
            DragAndDropSupport.setDraggedNode(this.owner, null);
            DragAndDropSupport.setDraggedEdge(this.owner, null);
        }
    }
}
