package app.reflect;

/**
 * A list of any values, walked by a ListCursor as a RecordList is.
 */
public class ObjectList extends RecordList {
}
