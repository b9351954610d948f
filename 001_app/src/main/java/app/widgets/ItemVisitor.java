package app.widgets;

/**
 * Called with each item visited.
 */
interface ItemVisitor
{
    void accept(Item item);
}// interface ItemVisitor
