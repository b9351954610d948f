package graph.base;

/**
 * A cell of a list: its value and the cell after it.
 */
public interface Record {

    Object getData();

    Record next();
}
