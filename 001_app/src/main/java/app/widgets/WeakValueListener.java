/*
 * Enables or disables an ItemEditor according to whether a changed property value differs from a
 * fixed comparison value, optionally inverted. The editor is held weakly; once it has been
 * collected, the next event removes this listener from its ObservableItem source.
 */
package app.widgets;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

final class WeakValueListener implements PropertyChangeListener
{
    private final WeakReference targetRef;
    private final Object compareValue;
    private final boolean invert;

    //-------------------------------------------------------------------------

    public WeakValueListener(final ItemEditor target, final Object compareValue, final boolean invert)
    {
        this.targetRef = new WeakReference( target );

        this.compareValue = compareValue;
        this.invert = invert;
    }

    //-------------------------------------------------------------------------

    public void propertyChange(final PropertyChangeEvent e)
    {
        final ItemEditor target = (ItemEditor)this.targetRef.get();
        if (target != null)
        {
            final boolean hasChanged = differs(e.getNewValue(), this.compareValue);
            // Example with invert false: a new value unequal to the comparison value enables the
            // target, and an equal value disables it.
            target.setEnabled(this.invert ? !hasChanged : hasChanged);
        }
        else
        {// the target is gone, so stop listening
            final Object source = e.getSource();
            // Removal is for the "value" property only, so this detaches the listener only if it
            // was registered under that name.
            if (source instanceof ObservableItem)
            {
                ((ObservableItem)source).removePropertyChangeListener("value", this);
            }
        }
    }

    //-------------------------------------------------------------------------

    private boolean differs(final Object value1, final Object value2)
    {
        // Equality is delegated to ValueUtils.equal, and the result is negated to mean "differs".
        return !ValueUtils.equal(value1, value2);
    }
}// class WeakValueListener
