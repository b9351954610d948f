/*
 * Plain field holder: a fixed flag, an edge, rank, depth, two status bounds and an offset.
 */
package app.layout.grouping;

import app.layout.EdgeStatus;
import app.reflect.Edge;

final class NodeInfo {
    boolean fixed;
    Edge node;
    int rank;
    int depth;
    EdgeStatus lower;
    EdgeStatus upper;
    int offset;
}
