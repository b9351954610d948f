package app.widgets;

/**
 * Holds a filter that other filters combine.
 */
class Predicate
{
    final ItemFilter filter;

    Predicate(final ItemFilter filter)
    {
        this.filter = filter;
    }
}
