/*
 * A sweep entry with no attached item that holds its owner, an offset, a length and a parent link;
 * cache is its only mutable field.
 */
package app.graph;

import app.reflect.ListCell;

final class LinkedNode extends SweepEntry {
    final GuideUtils owner;

    final double offset;

    final double length;

    final LinkedNode parent;

    ListCell cache;

    public LinkedNode(final GuideUtils owner, final double left, final double offset, final double length, final LinkedNode parent) {
        super(left, null);
        this.owner = owner;
        this.offset = offset;
        this.length = length;
        this.parent = parent;
    }
}
