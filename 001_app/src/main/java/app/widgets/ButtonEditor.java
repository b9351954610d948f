/*
 * Edits a table cell through a button in a panel. getTableCellEditorComponent stores the cell's
 * value and shows it as the button's text, and that stored value is what getCellEditorValue
 * returns. The button opens a modal dialog holding the item editor, loaded with the stored value,
 * above an OK button wired to ItemEditorCommitAction. finishEditing closes the dialog, and the
 * panel, not the button, is the component handed to the table.
 */
package app.widgets;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor that shows the cell's value on a button; the button opens a dialog with an
 * item editor, whose OK button puts the editor's value into the cell.
 */
class ButtonEditor extends AbstractCellEditor implements TableCellEditor
{
    private final ItemEditor itemEditor;
    private final JButton editButton = new JButton();
    private final JPanel panel = new JPanel(new java.awt.BorderLayout());
    /**
     * The open dialog, or null when none is open; finishEditing disposes it and clears this field.
     */
    private JDialog dialog;
    private Object value;

    ButtonEditor(final ItemEditor itemEditor)
    {
        this.itemEditor = itemEditor;
        panel.add(editButton);
        panel.setFocusable(true);
        panel.addFocusListener(new EditButtonFocusListener(this, editButton));
        editButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                openDialog();
            }
        });
    }

    private void openDialog()
    {
        // The item editor starts from the cell's current value, not from what it showed last time.
        itemEditor.setValue(value);
        final Window owner = SwingUtilities.getWindowAncestor(panel);
        dialog = new JDialog(owner);
        // Being modal, setVisible below blocks until the dialog is closed.
        dialog.setModal(true);
        final JButton ok = new JButton("OK");
        ok.addActionListener(new ItemEditorCommitAction(this, itemEditor));
        final JPanel content = new JPanel(new java.awt.BorderLayout());
        content.add(itemEditor.getComponent(), java.awt.BorderLayout.CENTER);
        content.add(ok, java.awt.BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.pack();
        dialog.setLocationRelativeTo(panel);
        dialog.setVisible(true);
    }

    /**
     * A value can be put into the cell unless it is null.
     */
    boolean isAcceptable(final Object value)
    {
        return value != null;
    }

    void setValue(final Object value)
    {
        this.value = value;
        // A null value shows as an empty button text instead of "null".
        editButton.setText((value != null) ? value.toString() : "");
    }

    public Object getCellEditorValue()
    {
        return value;
    }

    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column)
    {
        setValue(value);
        return panel;
    }

    /**
     * Closes the dialog, if one is open.
     */
    static void finishEditing(final ButtonEditor editor)
    {
        // Calling this with no dialog open does nothing, so it may be called more than once.
        if (editor.dialog != null)
        {
            editor.dialog.dispose();
            editor.dialog = null;
        }
    }
}
