package app.layout.grouping;

/**
 * Maps each point path provided by the source to a path of adjusted port
 * positions.
 * 
 */
class PortPositionMapper extends app.util.EdgeFilter {

    private final app.reflect.ValueReader source;

    private final byte side;

    private final int spacing;

    /**
     * Initializes a new <code>PortPositionMapper</code> instance.
     */
    PortPositionMapper(final app.reflect.ValueReader source, final byte side, final int spacing) {
        this.source = source;
        this.side = side;
        this.spacing = spacing;
    }

    public Object get(final Object edge) {
        // Values that are not point paths, including null, map to null.
        return source.get(edge) instanceof app.geom.PointPath
            ? mapPorts((app.geom.PointPath) source.get(edge))
            : null;
    }

    /**
     * Maps the specified ports to new port locations.
     */
    private app.geom.PointPath mapPorts(final app.geom.PointPath ports) {
        // The array is sized from size(), so the cursor must yield exactly that many points.
        final app.geom.Location[] mapped =
            new app.geom.Location[ports.size()];
        int i = 0;

        for (final app.geom.PointCursor po =
            ports.cursor(); po.ok(); po.next()) {
            final app.geom.Location port = po.point();
            // Each point is placed on its own with the same side and spacing; the order of the
            // points is kept.
            mapped[i++] =
                PortPositions.place(port.getX(), port.getY(),
                    side, spacing);
        }

        return new app.geom.PointPath(mapped);
    }
}
