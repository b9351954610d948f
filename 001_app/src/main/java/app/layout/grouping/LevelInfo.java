package app.layout.grouping;

/**
 * The level and index that a node holds in a layering.
 */
interface LevelInfo {

    byte getLevel();

    int getIndex();
}
