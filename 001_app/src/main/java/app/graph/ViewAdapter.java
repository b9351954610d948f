/*
 * Presents a ViewRenderer as a GraphPainter by forwarding the view lookup and the node and edge
 * painting to it. The private constructor leaves creation to code inside this class.
 */
package app.graph;

import java.awt.Graphics2D;

final class ViewAdapter implements GraphPainter {

    private final ViewRenderer owner;

    private ViewAdapter(final ViewRenderer owner) {
        this.owner = owner;
    }

    @Override
    public CommandHandler getView() {
        return this.owner.getView();
    }

    @Override
    public void paintEdge(final Graphics2D g2, final NodeRef nodeRef) {
        this.owner.paintEdge(g2, nodeRef);
    }

    @Override
    public void paintNode(final Graphics2D graphics, final Node node) {
        this.owner.paintNode(graphics, node);
    }

}
