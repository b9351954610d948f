package app.graph;

/**
 * Is told each change that a layout makes.
 */
interface LayoutListener {

    void handleEvent(LayoutChangeEvent event);
}
