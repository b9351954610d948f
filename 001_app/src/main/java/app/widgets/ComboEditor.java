/*
 * Builds a combo box from the option's ITEMS array, wraps it in a SelectorComboBox and renders its
 * choices through a CompositeCellRenderer tied to this editor. A ComboSelectionListener is
 * registered as the combo's item listener. setItems and showValue switch it off around changes of
 * the model and selection made in code, so those changes are not heard as edits. The three helpers
 * made first in the constructor are given this editor to follow changes of the attributes.
 */
package app.widgets;

import java.awt.event.ItemListener;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

/**
 * Edits an option by a choice from a combo box. The choices, the combo's item listener and the
 * renderer of the choices come from the option's attributes {@link Constants#ITEMS},
 * {@link Constants#ITEM_LISTENER} and {@link Constants#LIST_RENDERER}, and follow their changes.
 */
class ComboEditor extends ItemEditor
{
    private final SelectorComboBox selector;
    private final CompositeCellRenderer renderer;
    private final ComboSelectionListener selectionListener;

    ComboEditor(final Config item)
    {
        super(item);
        // These helpers are made for what they do with this editor; their references are not kept
        // here.
        new ArrayValueListener(this);
        new ItemListenerBinder(this);
        new ListRendererUpdater(this);
        final Object[] items = (Object[])item.get(Constants.ITEMS);
        // A missing ITEMS attribute gives an empty combo instead of a failure.
        final JComboBox combo = new JComboBox((items != null) ? items : new Object[0]);
        selector = new SelectorComboBox(combo, ColorFormat.HEX, null);
        renderer = new CompositeCellRenderer();
        renderer.setItemEditor(this);
        final Object listRenderer = item.get(Constants.LIST_RENDERER);
        // Only a ListCellRenderer from the option is used; any other value leaves the composite
        // renderer without a list renderer.
        if (listRenderer instanceof ListCellRenderer)
        {
            renderer.setListRenderer((ListCellRenderer)listRenderer);
        }
        combo.setRenderer(renderer);
        selectionListener = new ComboSelectionListener(this);
        // The current value is shown before the selection listener is added to the combo, so this
        // first selection never reaches it.
        showValue(getValue());
        combo.addItemListener(selectionListener);
        final Object itemListener = item.get(Constants.ITEM_LISTENER);
        if (itemListener instanceof ItemListener)
        {
            combo.addItemListener((ItemListener)itemListener);
        }
        // active is set last, once every widget is built; isInitialized reports it.
        active = true;
    }

    public JComponent getComponent()
    {
        return selector.getComboBox();
    }

    boolean isInitialized()
    {
        return active;
    }

    SelectorComboBox getSelector()
    {
        return selector;
    }

    CompositeCellRenderer getRenderer()
    {
        return renderer;
    }

    /**
     * Replaces the choices; the combo's selection changes don't reach the editor meanwhile.
     */
    void setItems(final Object[] items)
    {
        selectionListener.setActive(false);
        selector.getComboBox().setModel(new DefaultComboBoxModel(items));
        selectionListener.setActive(true);
    }

    void showValue(final Object value)
    {
        // selectionListener is null until the constructor assigns it, so any earlier call does
        // nothing.
        if (selectionListener != null)
        {
            selectionListener.setActive(false);
            selector.getComboBox().setSelectedItem(value);
            selectionListener.setActive(true);
        }
    }

    static JComboBox getCombo(final ComboEditor editor)
    {
        return editor.selector.getComboBox();
    }

    static JComboBox getComboBox(final ComboEditor editor)
    {
        return editor.selector.getComboBox();
    }
}
