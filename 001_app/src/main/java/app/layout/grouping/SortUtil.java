/*
 * Has no members; its private constructor blocks instantiation from outside the class.
 */
package app.layout.grouping;

class SortUtil {

    private SortUtil() {
    }
}
