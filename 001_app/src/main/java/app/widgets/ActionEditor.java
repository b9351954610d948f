package app.widgets;

/**
 * An editor whose edited value can be committed.
 */
interface ActionEditor
{
    void commit();
}
