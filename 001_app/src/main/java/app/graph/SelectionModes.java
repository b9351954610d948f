/*
 * Integer constants 0 to 3, visible to any class implementing this interface.
 */
package app.graph;

public interface SelectionModes
{
	int INDEX_0 = 0,
		INDEX_1 = 1,
		INDEX_2 = 2,
		INDEX_3 = 3;

}
