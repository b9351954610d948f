package app.widgets;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Edits a colour option by a button that opens a palette of the option's colours
 * ({@link Constants#ITEMS}). A colour picked in the palette is committed when the palette closes.
 */
class DropdownEditor extends ItemEditor
{
    private final JButton button;
    private final ColorIcon icon;
    private final JPopupMenu popup;
    private final SelectorComboBox selector;
    /**
     * 1 once a colour was picked since the palette opened, else 0.
     */
    private int popupState;

    DropdownEditor(final Config item)
    {
        super(item);
        final Object[] items = (Object[])item.get(Constants.ITEMS);
        selector = new SelectorComboBox(new JComboBox((items != null) ? items : new Object[0]), ColorFormat.HEX, null);
        selector.getComboBox().setSelectedItem(getValue());
        selector.addActionListener(new SelectedItemListener(this));
        popup = new JPopupMenu();
        popup.add(selector);
        popup.addPopupMenuListener(new DropdownPopupListener(this));
        icon = new ColorIcon(null);
        button = new JButton(icon);
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                popup.show(button, 0, button.getHeight());
            }
        });
        showValue(getValue());
        active = true;
    }

    public JComponent getComponent()
    {
        return button;
    }

    void showValue(final Object value)
    {
        if (icon != null)
        {
            icon.setColor((value instanceof Color) ? (Color)value : null);
            button.setToolTipText(icon.toString());
            button.repaint();
        }
    }

    /**
     * Takes the picked item as the value.
     */
    void selectItem(final Object item)
    {
        setAdjusting(true);
        setValue(item);
        popupState = 1;
    }

    /**
     * Ends the pick: the editor's value is committed to the option.
     */
    void endEditing()
    {
        popupState = 0;
        setAdjusting(false);
        commit();
    }

    static int getPopupState(final DropdownEditor editor)
    {
        return editor.popupState;
    }

    static void setPopupState(final DropdownEditor editor, final int state)
    {
        editor.popupState = state;
    }
}
