package app.layout.grouping;

/**
 * Selects the package-level constructor of a filter.
 */
final class FilterAccessTag {
}
