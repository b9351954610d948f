package graph.layout;

/**
 * The keys under which a graph gives data for the two ends of each edge: a first and a second
 * value for its source end and for its target end.
 */
public interface Interruptor {

   Object SOURCE_KEY ="graph.layout.Interruptor.SOURCE_KEY";

   Object TARGET_KEY ="graph.layout.Interruptor.TARGET_KEY";

   Object SOURCE_SECONDARY_KEY ="graph.layout.Interruptor.SOURCE_SECONDARY_KEY";

   Object TARGET_SECONDARY_KEY ="graph.layout.Interruptor.TARGET_SECONDARY_KEY";

}
