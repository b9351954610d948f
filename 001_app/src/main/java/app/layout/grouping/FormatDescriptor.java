package app.layout.grouping;

/**
 * A value that describes a format; filters pass on only such values.
 */
class FormatDescriptor {
}
