/*
 * An immutable record of a layout node and an x and y position, exposing the node as its layout
 * item.
 */
package app.graph;

final class NodePosition implements ItemPosition {
    final LayoutNode node;
    final double x;
    final double y;

    NodePosition(final LayoutNode node, final double x, final double y) {
        this.node = node;
        this.x = x;
        this.y = y;
    }

    @Override
    public LayoutItem getItem() {
        return this.node;
    }
}
