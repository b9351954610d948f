package app.widgets;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A row of the option table that edits one option.
 */
class OptionLeaf extends ItemEditor implements OptionNode
{
    private final boolean usesProvider;
    private JLabel label;

    /**
     * @param usesProvider whether the value to edit comes from the option as a {@link ValueProvider}.
     */
    OptionLeaf(final Config config, final boolean usesProvider)
    {
        super(config);
        this.usesProvider = usesProvider;
    }

    boolean usesProvider()
    {
        return usesProvider;
    }

    public Object getProperty(final String key)
    {
        return getConfig().getProperty(key);
    }

    public boolean isExpandable()
    {
        return false;
    }

    /**
     * Always true: every leaf is handed to the table's cell editor.
     */
    public boolean isEditable()
    {
        return true;
    }

    public JComponent getComponent()
    {
        if (label == null)
        {
            label = new JLabel();
            showValue(getValue());
            active = true;
        }
        return label;
    }

    void showValue(final Object value)
    {
        if (label != null)
        {
            label.setText((value != null) ? value.toString() : "");
        }
    }
}
