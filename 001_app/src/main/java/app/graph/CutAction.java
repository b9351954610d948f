/*
 * Cuts the selection in one batch: copies the selected nodes through the owner, then removes each
 * one through the command handler, ends the batch and flushes. Its enabled state follows the
 * owner's selectionEmpty property.
 */
package app.graph;

import app.reflect.ListCursor;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

/**
 * Cut action: copies the selection, then removes it.
 */
final class CutAction extends AbstractAction implements PropertyChangeListener {

    private final EditActions owner;

    CutAction(EditActions owner) {
        super("Cut");
        this.owner = owner;
        setEnabled(!owner.isSelectionEmpty());
        owner.addListener(this);
    }

    public void actionPerformed(ActionEvent ev) {
        boolean controlFlag = Node.flag;
        CommandHandler ctx = owner.getCommandHandler();
        ctx.beginBatch();

        // Copy selection to clipboard
        owner.copy(ctx, ctx.selectionCursor());

        // Delete
        ListCursor cursor = ctx.selectionCursor();
        // Copying runs first, so the removals cannot empty the selection before it reaches the
        // clipboard.
        while (cursor.hasNext()) {
            ctx.removeNode(cursor.currentRecord());
            cursor.next();
            if (controlFlag) {
                return;
            }
        }

        ctx.endBatch();
        ctx.flush();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("selectionEmpty")) {
            // Enabled only when the new value is exactly Boolean.FALSE, meaning the selection is
            // not empty.
            setEnabled(evt.getNewValue().equals(Boolean.FALSE));
        }
    }
}
