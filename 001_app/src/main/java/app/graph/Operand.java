package app.graph;

/**
 * An operand of a combiner.
 */
interface Operand {
}
