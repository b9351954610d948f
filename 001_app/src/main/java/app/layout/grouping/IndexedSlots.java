package app.layout.grouping;

/**
 * Holds a level index and a done flag.
 */
public interface IndexedSlots {

    /**
     * Sets the index.
     * @param level the index value.
     */
    void setLevel(int level);

    /**
     * Returns the level.
     * @return the index.
     */
    int getLevel();

    /**
     * Indicates whether this item is done.
     * @return <code>true</code> if done; <code>false</code>
     * otherwise.
     */
    boolean isDone();
}
