package app.graph;

/**
 * Where an edge figure's path is aligned along an axis.
 */
public enum Alignment {
	NONE, START, CENTER, END
}
