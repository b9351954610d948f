package app.layout.grouping;

/**
 * The same as GroupLayouter
 */
class GroupingLayouter extends GroupLayouter {
}
