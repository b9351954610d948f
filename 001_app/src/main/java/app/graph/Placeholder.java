/*
 * Empty package-private class declaring no fields or methods.
 */
package app.graph;

class Placeholder {
}
