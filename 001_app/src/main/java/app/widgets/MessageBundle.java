package app.widgets;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts by key. A key without a text reads as the key itself.
 */
public class MessageBundle implements ChooserSource
{
    private final Map texts;

    public MessageBundle(final Map texts)
    {
        this.texts = new HashMap(texts);
    }

    public String getString(final String key)
    {
        final Object text = texts.get(key);
        return (text != null) ? text.toString() : key;
    }
}
