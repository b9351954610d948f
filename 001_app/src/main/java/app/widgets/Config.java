package app.widgets;

import java.util.HashMap;
import java.util.Map;

/**
 * An option: a value and named attributes. Listeners of "value" hear of value changes, listeners
 * of an attribute's name hear of that attribute's changes.
 */
public class Config extends ObservableItem
{
    /**
     * Marks a value that is not set; renderers show it as empty.
     */
    public static final Object NO_VALUE = new Object();

    private final Map attributes = new HashMap();
    private Object value;

    public Config()
    {
    }

    public Config(final Object value)
    {
        this.value = value;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(final Object value)
    {
        final Object old = this.value;
        this.value = value;
        firePropertyChange("value", old, value);
    }

    public Object get(final String key)
    {
        return attributes.get(key);
    }

    public Object getAttribute(final String key)
    {
        return attributes.get(key);
    }

    public Object getProperty(final String key)
    {
        return attributes.get(key);
    }

    public void put(final String key, final Object attribute)
    {
        final Object old = attributes.put(key, attribute);
        firePropertyChange(key, old, attribute);
    }
}
