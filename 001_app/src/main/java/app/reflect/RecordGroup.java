package app.reflect;

/**
 * A group of records that a graph change can concern.
 */
public interface RecordGroup {
}
