/*
 * Paints a connector line from an offset origin, with an end marker at its far end, and reports a
 * padded area around the last drawn line.
 */
package app.graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * Draws a line with an end marker, starting at an offset from the
 * owner's target origin.
 */
class ConnectorFigure implements BoundedPainter {

    private double originX;
    private double originY;
    private Line2D line;
    private EndMarker endMarker;
    private final ConnectorRenderer owner;

    ConnectorFigure(ConnectorRenderer owner) {
        this.owner = owner;
        line = new Line2D.Double();
        endMarker = EndMarker.DEFAULT;
    }

    public void paint(Graphics2D g2) {

        // Recomputed on every paint from the target's current origin plus the owner's offset, so
        // the line follows the target as it moves.
        originX = ConnectorRenderer.getTarget(owner).getOrigin().getX() + ConnectorRenderer.getOffsetX(owner);
        originY = ConnectorRenderer.getTarget(owner).getOrigin().getY() + ConnectorRenderer.getOffsetY(owner);

        line.setLine(originX, originY,
                originX + ConnectorRenderer.getDeltaX(owner),
                originY + ConnectorRenderer.getDeltaY(owner));

        g2.draw(line);

        endMarker.draw(g2,
                originX + ConnectorRenderer.getDeltaX(owner),
                originY + ConnectorRenderer.getDeltaY(owner),
                ConnectorRenderer.getWidth(owner),
                ConnectorRenderer.getHeight(owner));
    }

    public Rectangle getBounds() {
        Rectangle rc = line.getBounds();
        rc.x -= 5;
        rc.y -= 5;
        rc.width += 10;
        rc.height += 10;
        return rc;
    }
}
