package app.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Edits a file option in a path field with a "..." button that opens a file dialog. Enter commits
 * the typed path.
 */
class FileItemEditor extends ItemEditor
{
    final JTextField textField;
    /**
     * The file dialog's parent and title.
     */
    Component dialogParent;
    String dialogTitle;
    /**
     * True while the field holds text that is not yet the editor's value.
     */
    private boolean dirty;
    private boolean showing;
    private final JPanel panel;

    FileItemEditor(final Config item, final Component dialogParent, final String dialogTitle)
    {
        super(item);
        this.dialogParent = dialogParent;
        this.dialogTitle = dialogTitle;
        textField = new JTextField(20);
        final JButton browse = new JButton("...");
        browse.setMargin(new Insets(0, 0, 0, 0));
        browse.addActionListener(new FileOptionAction(this));
        panel = new JPanel(new BorderLayout());
        panel.add(textField, BorderLayout.CENTER);
        panel.add(browse, BorderLayout.EAST);
        showValue(getValue());
        textField.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(final DocumentEvent e)
            {
                setDirty(!showing);
            }

            public void removeUpdate(final DocumentEvent e)
            {
                setDirty(!showing);
            }

            public void changedUpdate(final DocumentEvent e)
            {
            }
        });
        textField.addKeyListener(new EnterKeyListener(this));
        active = true;
    }

    public JComponent getComponent()
    {
        return panel;
    }

    JTextField getTextField()
    {
        return textField;
    }

    void setDirty(final boolean dirty)
    {
        this.dirty = dirty;
    }

    void showValue(final Object value)
    {
        showing = true;
        textField.setText((value != null) ? value.toString() : "");
        showing = false;
    }

    /**
     * Takes the typed path as the value when it was changed, then commits it.
     */
    public void commit()
    {
        if (dirty)
        {
            setValue(textField.getText());
            setDirty(false);
        }
        super.commit();
    }
}
