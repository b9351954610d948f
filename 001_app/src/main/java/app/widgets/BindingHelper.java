package app.widgets;

import java.util.Map;

/**
 * Binds an item to texts and options.
 */
interface BindingHelper
{
    void bind(Localization binding, Item item, Map options);
}
