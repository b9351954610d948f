/*
 * Pairs a name with a text Element; the private constructor leaves creation to code inside the
 * class.
 */
package app.graph;

import javax.swing.text.Element;

final class ElementNameEntry {
    String name;

    Element element;

    private ElementNameEntry() {
    }

}
