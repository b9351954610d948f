package app.graph;

/**
 * The position that a layout gives one of its items.
 */
interface ItemPosition {
	LayoutItem getItem();
}
