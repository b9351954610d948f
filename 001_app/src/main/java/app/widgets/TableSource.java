package app.widgets;

/**
 * An icon option edited in a table.
 */
class TableSource extends Configurable
{
    TableSource(final IconRegistry itemSource)
    {
        super(itemSource);
    }
}
