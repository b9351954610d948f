package app.layout.grouping;

/**
 * A value that an edge carries through the layout, such as its labels or what stands in for it;
 * when the layout splits the edge, the value moves to the part that takes its place.
 */
interface EditorHost {
}
