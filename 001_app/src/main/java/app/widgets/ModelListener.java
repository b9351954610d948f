/*
 * Callback pair that hears each value a model inserts or deletes.
 */
package app.widgets;

interface ModelListener
{
    void onInserted(ModelEvent evt);

    void onDeleted(ModelEvent evt);
}
