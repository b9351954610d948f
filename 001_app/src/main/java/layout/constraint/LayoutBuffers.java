/*
 * Plain holder for a count, a node array and two int arrays.
 */
package layout.constraint;

import graphlib.base.Node;

final class LayoutBuffers
{
    LayoutBuffers()
    {
    }

    int count;
    Node[] nodes;
    int[] indices;
    int[] order;
}
