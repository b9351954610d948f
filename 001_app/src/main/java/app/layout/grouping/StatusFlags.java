package app.layout.grouping;

/**
 *  Holder of change flags.
 */
final class StatusFlags {

    /** Flag: first changed. */
    static final int FLAG_FIRST = 1;
    /** Flag: second changed. */
    static final int FLAG_SECOND = 2;

    /** The change flags. */
    int flags;
}
