/*
 * Reacts to changes of the list renderer property on a ComboEditor by installing the new renderer
 * into the combo's CompositeCellRenderer.
 */
package app.widgets;

import java.beans.PropertyChangeEvent;

import javax.swing.ListCellRenderer;

final class ListRendererUpdater extends WeakPropertyListener
{
    //-------------------------------------------------------------------------

    public ListRendererUpdater(final ComboEditor comboEditor)
    {
        super(Constants.LIST_RENDERER, comboEditor);
    }

    //-------------------------------------------------------------------------

    void onValueChanged(final ComboEditor comboEditor, final PropertyChangeEvent event)
    {
        // Changes that arrive before the combo editor is initialized are ignored. The cast
        // requires the combo's renderer to be a CompositeCellRenderer.
        if (comboEditor.isInitialized())
        {
            final CompositeCellRenderer compositeCellRenderer;
            compositeCellRenderer = (CompositeCellRenderer)comboEditor.getRenderer();
            final Object newRendererObject = event.getNewValue();
            // A new value that is not a ListCellRenderer, including null, leaves the current
            // renderer in place, so setListRenderer's reset to the default is never reached from
            // here.
            if (newRendererObject instanceof ListCellRenderer)
            {
                final ListCellRenderer listCellRenderer;
                listCellRenderer = (ListCellRenderer)newRendererObject;
                compositeCellRenderer.setListRenderer(listCellRenderer);
            }
        }
    }
}// class ListRendererUpdater
