package app.widgets;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

import app.util.Formatter;

/**
 * Table cell editor of numbers in a text field; the cell shows the number's formatted text and
 * gives back the typed text.
 */
class TextCellEditor extends DefaultCellEditor
{
    private final Formatter formatter;

    TextCellEditor(final JTextField textField, final Formatter formatter)
    {
        super(textField);
        this.formatter = formatter;
        delegate = new TextCellEditorDelegate(this, textField);
        textField.addActionListener(delegate);
    }

    /**
     * The swing delegate, made reachable for the delegate of this editor.
     */
    class EditorDelegate extends DefaultCellEditor.EditorDelegate
    {
    }

    static Formatter getFormatter(final TextCellEditor editor)
    {
        return editor.formatter;
    }
}
