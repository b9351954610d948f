/*
 * Plain mutable holder for three doubles: position, size and offset.
 */
package app.graph;

final class Metrics
{
	double position;

	double size;

	double offset;
}
