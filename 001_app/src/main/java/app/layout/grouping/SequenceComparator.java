/*
 * Combines Comparator with Sortable and declares no members of its own.
 */
package app.layout.grouping;

import app.util.Sortable;
import java.util.Comparator;

interface SequenceComparator extends Comparator, Sortable {
}
