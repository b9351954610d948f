package app.layout.grouping;

/**
 * What a cost function is asked in: it gives the function nothing of its own.
 */
interface CostContext {
}
