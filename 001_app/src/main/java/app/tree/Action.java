package app.tree;

import app.reflect.RecordGroup;

/**
 * Is applied to each group of records.
 */
interface Action {

    void apply(RecordGroup group);
}
