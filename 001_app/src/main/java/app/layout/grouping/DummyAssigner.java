package app.layout.grouping;

import app.layout.DvsContext;
import app.reflect.Edge;
import app.reflect.ValueReader;

/**
 * Which edges have their dummies assigned to a fixed lane, read from the graph's data provider
 * under KEY.
 */
final class DummyAssigner {
   static final String KEY = "DummyAssigner";

   private final ValueReader assigned;

   private DummyAssigner(ValueReader assigned) {
      this.assigned = assigned;
   }

   /**
    * The graph's assigner, or null when it has none
    */
   static DummyAssigner forContext(DvsContext graph) {
      ValueReader assigned = graph.valueReader(KEY);
      return assigned == null ? null : new DummyAssigner(assigned);
   }

   boolean assigns(Edge edge) {
      return edge != null && assigned.getBool(edge);
   }
}
