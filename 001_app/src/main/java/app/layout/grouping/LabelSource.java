package app.layout.grouping;

/**
 * The labels that a label layout holds.
 */
interface LabelSource {
}
