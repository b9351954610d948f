package app.layout.grouping;

/**
 * Selects CandidateSelector's package constructor.
 */
final class SelectorAccessTag {
}
