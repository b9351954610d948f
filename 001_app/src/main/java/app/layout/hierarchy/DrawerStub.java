/*
 * An empty package-private class with no fields or methods.
 */
package app.layout.hierarchy;

class DrawerStub {
}
