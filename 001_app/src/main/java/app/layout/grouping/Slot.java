package app.layout.grouping;

/**
 * A slot on a line: where it starts, its length, the gap it keeps to the next one and the objects
 * it carries.
 */
class Slot {

    final double position;

    final double start;

    final Object info;

    final double length;

    final double gap;

    final Object ref;

    final Object data;

    Slot(double position, double start, Object info, double length, double gap, Object ref,
            Object data) {
        this.position = position;
        this.start = start;
        this.info = info;
        this.length = length;
        this.gap = gap;
        this.ref = ref;
        this.data = data;
    }
}
