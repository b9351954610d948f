/*
 * Pairs an x and a y CoordinateAxis, each built from one coordinate of a location plus its own
 * offset and linked back to this anchor. An active flag starts true and can only be cleared.
 */
package app.graph;

import app.geom.Location;

final class PortAnchor {
    final CoordinateAxis xCoordinate;
    final CoordinateAxis yCoordinate;
    private boolean active;

    PortAnchor(Location location, double xOffset, double yOffset) {
        this.xCoordinate = new CoordinateAxis(this, location.getX(), xOffset);
        this.yCoordinate = new CoordinateAxis(this, location.getY(), yOffset);
        this.active = true;
    }

    boolean isActive() {
        return this.active;
    }

    void deactivate() {
        this.active = false;
    }

    /**
     * Orientation 0 updates only the y axis outside legacy mode, 1 updates only x, and any other
     * value changes nothing.
     */
    void setCoordinates(double x, double y, byte orientation) {
        switch (orientation) {
            case 0:
                yCoordinate.setValue(y);
                if (!Node.legacyMode)
                    return;
            case 1:
                xCoordinate.setValue(x);
                break;
            default:
                break;
        }
    }
}
