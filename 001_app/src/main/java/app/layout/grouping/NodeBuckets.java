/*
 * Bundles four final lists, each starting empty with initial capacity 120, that package callers
 * fill and read directly.
 */
package app.layout.grouping;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds four working lists.
 */
final class NodeBuckets {

    final List sourceNodes = new ArrayList(120);
    final List targetNodes = new ArrayList(120);
    final List sourcePorts = new ArrayList(120);
    final List targetPorts = new ArrayList(120);
}
