package app.widgets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * An entry of an option list: a label, a check box that switches the option on and off, and the
 * option's editor.
 */
final class ListEntryImpl
{
    final JLabel label;
    final JCheckBox toggle;
    final ItemEditor editor;

    ListEntryImpl(final String text, final ItemEditor editor)
    {
        this.label = new JLabel(text);
        this.toggle = new JCheckBox();
        this.editor = editor;
        toggle.setSelected(editor.isEnabled());
        toggle.addActionListener(new EnableToggleListener(this, label, toggle, editor));
    }
}
