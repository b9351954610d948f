/*
 * A sweep entry with no attached item that carries a start offset, an end offset and a closed
 * flag, all fixed at construction.
 */
package app.graph;

final class CurveSegment extends SweepEntry {
    final double startOffset;

    final double endOffset;

    final boolean closed;

    public CurveSegment(final double left, final double startOffset, final double endOffset, final boolean closed) {
        super(left, null);
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.closed = closed;
    }
}
