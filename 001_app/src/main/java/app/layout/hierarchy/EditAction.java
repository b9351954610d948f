package app.layout.hierarchy;

/**
 * The values by which the edges of a graph are put in order: per edge a key, a sequence number, a
 * port offset and an edge order, and per node its order. Sequence numbers and edge orders of 0 or
 * less are unset.
 */
class EditAction {
  // by edge index
  double[] keys;
  int[] sequences;
  double[] portOffsets;
  int[] edgeOrders;

  // by node index
  int[] nodeOrders;
}
