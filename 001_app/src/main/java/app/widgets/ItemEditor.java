package app.widgets;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Edits the value of a {@link Config}. The editor starts with the option's value, follows the
 * option's changes, and writes its own value back on {@link #commit()}. Listeners hear of
 * "value", "enabled" and "adjusting".
 */
public abstract class ItemEditor extends ObservableItem implements Item, ActionEditor
{
    /**
     * The edited option.
     */
    final Config item;
    /**
     * Set once the editor's components are built; changes that arrive before are ignored.
     */
    boolean active;
    private Object value;
    private boolean enabled = true;
    private boolean adjusting;

    ItemEditor(final Config item)
    {
        this.item = item;
        this.value = item.getValue();
        item.addListenerFor("value", new PropertyChangeListener()
        {
            public void propertyChange(final PropertyChangeEvent e)
            {
                setValue(e.getNewValue());
            }
        });
    }

    public Config getItem()
    {
        return item;
    }

    public Config getConfig()
    {
        return item;
    }

    public Object getValue()
    {
        return value;
    }

    /**
     * Shows the value and tells the listeners; the option keeps its value until commit.
     */
    public void setValue(final Object value)
    {
        final Object old = this.value;
        showValue(value);
        fireValueChanged(old, value);
    }

    /**
     * Takes the new value as the editor's value and tells the listeners of "value".
     */
    void fireValueChanged(final Object oldValue, final Object newValue)
    {
        this.value = newValue;
        firePropertyChange("value", oldValue, newValue);
    }

    /**
     * Puts the value into the editor's components.
     */
    void showValue(final Object value)
    {
    }

    public void commit()
    {
        item.setValue(getValue());
    }

    public boolean isActive()
    {
        return active;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(final boolean enabled)
    {
        final boolean old = this.enabled;
        this.enabled = enabled;
        if (active)
        {
            getComponent().setEnabled(enabled);
        }
        firePropertyChange("enabled", Boolean.valueOf(old), Boolean.valueOf(enabled));
    }

    public void setItemEnabled(final boolean enabled)
    {
        setEnabled(enabled);
    }

    public void setState(final boolean enabled)
    {
        setEnabled(enabled);
    }

    public boolean isAdjusting()
    {
        return adjusting;
    }

    public void setAdjusting(final boolean adjusting)
    {
        final boolean old = this.adjusting;
        this.adjusting = adjusting;
        firePropertyChange("adjusting", Boolean.valueOf(old), Boolean.valueOf(adjusting));
    }
}
