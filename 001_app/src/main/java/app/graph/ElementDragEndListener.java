/*
 * When a drag finishes, clears the shared drag state in DragAndDropSupport, but only if the
 * recorded dragged edge is still this listener's element.
 */
package app.graph;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class ElementDragEndListener extends DragSourceAdapter {

    private final DragAndDropSupport owner;
    private final NodeRef nodeRef;

    ElementDragEndListener(final DragAndDropSupport owner, final NodeRef nodeRef) {
        this.owner = owner;
        this.nodeRef = nodeRef;
    }

    /**
     * Clears the drag state when the drag of this element ends.
     *
     * @param dsde
     */
    @Override
    public void dragDropEnd(final DragSourceDropEvent dsde) {
        // If another element is now recorded as dragged, nothing is reset. Otherwise the node and
        // the edge are both cleared together.
        if (DragAndDropSupport.getDraggedEdge(this.owner) == this.nodeRef) {
            DragAndDropSupport.setDraggedNode(this.owner, null);
            DragAndDropSupport.setDraggedEdge(this.owner, null);
        }
    }

}
