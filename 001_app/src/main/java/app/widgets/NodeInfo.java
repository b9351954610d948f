package app.widgets;

/**
 * Information shown about a node, brought up to date on request.
 */
interface NodeInfo
{
    void refresh();
}
