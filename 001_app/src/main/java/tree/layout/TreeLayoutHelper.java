/*
 * Declares an empty package-private class with no fields or methods.
 */
package tree.layout;

class TreeLayoutHelper {
}
