package app.widgets;

import java.util.EventObject;

/**
 * Tells of a value inserted into or deleted from a model.
 */
class ModelEvent extends EventObject
{
    private final Object value;

    ModelEvent(final Object source, final Object value)
    {
        super(source);
        this.value = value;
    }

    Object getValue()
    {
        return value;
    }
}
