package app.graph;

import app.reflect.Element;

/**
 * Takes the elements that are handed to it as its children.
 */
public interface Parent {

    void add(Element child);
}
