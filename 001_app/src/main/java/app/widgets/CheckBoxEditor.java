/*
 * Shows a Boolean option as a check box whose selection follows the option's value, with a
 * SelectionToggleListener hearing the box's actions.
 */
package app.widgets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Edits a Boolean option by a check box.
 */
class CheckBoxEditor extends ItemEditor
{
    private final JCheckBox checkBox;

    CheckBoxEditor(final Config item, final String text)
    {
        super(item);
        checkBox = new JCheckBox(text);
        showValue(getValue());
        checkBox.addActionListener(new SelectionToggleListener(this));
        active = true;
    }

    public JComponent getComponent()
    {
        return checkBox;
    }

    void showValue(final Object value)
    {
        // checkBox is null until the constructor sets it, so any earlier call does nothing.
        if (checkBox != null)
        {
            // Only Boolean.TRUE selects; null or any other value clears the box.
            checkBox.setSelected(Boolean.TRUE.equals(value));
        }
    }

    static JCheckBox getCheckBox(final CheckBoxEditor editor)
    {
        return editor.checkBox;
    }
}
