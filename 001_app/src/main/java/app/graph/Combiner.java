/*
 * Declares one operation that merges two operands and a middle value into a single result.
 */
package app.graph;

public interface Combiner {
	Object combine(Operand p1, Object p2, Operand p3);
}
