package app.widgets;

import javax.swing.JTextField;

/**
 * Edits an option in a text field.
 */
abstract class TextItemEditor extends ItemEditor
{
    final JTextField textField = new JTextField(12);

    TextItemEditor(final Config item)
    {
        super(item);
    }
}
