/*
 * Painting hooks a tool supplies: its handle endpoint, selection painting and node painting.
 */
package app.graph;

import java.awt.Graphics2D;

/**
 * Tool-specific rendering adapter.
 */
interface ToolPainter {

    Endpoint getHandles();

    void paintSelection(Graphics2D g2, NodeRef current);

    void paintNode(Graphics2D g2, Node node);
}
