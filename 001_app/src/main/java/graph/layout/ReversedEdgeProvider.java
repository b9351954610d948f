package graph.layout;

import app.reflect.ValueReader;

/**
 * Gives the bend points of the edges that a layout stage reversed from the map made for them, and
 * those of the other edges from the graph's provider.
 */
class ReversedEdgeProvider extends SwappedProvider {

   ReversedEdgeProvider(GraphLayouter stage, ValueReader reversed, ValueReader reversedBends, ValueReader bends) {
      super(reversed, reversedBends, bends);
   }

}
