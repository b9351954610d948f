package graph.util;

import app.reflect.ValueReader;

/**
 * Data providers made from values, under the name that graph.layout uses.
 */
public class DataProviders extends app.util.DataProviders {

    /**
     * The same as of
     */
    public static ValueReader constant(Object value) {
        return of(value);
    }
}
