package app.layout.grouping;

/**
 * The context of a layout run that the infos of its nodes and edges keep.
 */
class LayoutContext {
}
