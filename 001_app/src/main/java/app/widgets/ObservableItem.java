package app.widgets;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * An object that tells its listeners when one of its properties changes.
 */
public class ObservableItem
{
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    public void addListener(final PropertyChangeListener listener)
    {
        support.addPropertyChangeListener(listener);
    }

    public void removeListener(final PropertyChangeListener listener)
    {
        support.removePropertyChangeListener(listener);
    }

    public void addListenerFor(final String name, final PropertyChangeListener listener)
    {
        support.addPropertyChangeListener(name, listener);
    }

    public void removeListenerFor(final String name, final PropertyChangeListener listener)
    {
        support.removePropertyChangeListener(name, listener);
    }

    public void removePropertyChangeListener(final String name, final PropertyChangeListener listener)
    {
        support.removePropertyChangeListener(name, listener);
    }

    public void addAttributeListener(final String name, final PropertyChangeListener listener)
    {
        support.addPropertyChangeListener(name, listener);
    }

    public void removeAttributeListener(final String name, final PropertyChangeListener listener)
    {
        support.removePropertyChangeListener(name, listener);
    }

    /**
     * Tells the listeners of the property, and those of all properties; nothing is sent when old
     * and new value are equal and not null.
     */
    protected void firePropertyChange(final String name, final Object oldValue, final Object newValue)
    {
        support.firePropertyChange(name, oldValue, newValue);
    }
}
