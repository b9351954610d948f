package app.graph;

import java.util.EventObject;

/**
 * Tells that a layout changed the graph that is its source.
 */
class LayoutChangeEvent extends EventObject {

    LayoutChangeEvent(Object source) {
        super(source);
    }
}
