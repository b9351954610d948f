package app.layout.hierarchy;

import app.reflect.ValueReader;

import java.util.HashMap;
import java.util.Map;

/**
 * An order of keys: each key has an index, and each object is ordered by the index of its key,
 * which a data provider gives.
 */
final class KeyOrder {

    final State state = new State();

    private final ValueReader keys;

    KeyOrder(ValueReader keys) {
        this.keys = keys;
    }

    /**
     * The key under which the object is ordered
     */
    Object keyOf(Object o) {
        return keys.get(o);
    }

    /**
     * The index of each key
     */
    static final class State {

        final Map indices = new HashMap();

    }
}
