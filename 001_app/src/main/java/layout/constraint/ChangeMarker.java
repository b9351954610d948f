package layout.constraint;

import graphlib.base.Node;

/**
 * Is told which nodes a step of the layout changed.
 */
interface ChangeMarker
{
    void markChanged(Node node, boolean changed);
}
