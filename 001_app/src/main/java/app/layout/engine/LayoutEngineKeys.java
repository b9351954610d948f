package app.layout.engine;

/**
 * The key under which a graph provides the weight of each edge; an edge of weight 0 counts for
 * nothing.
 */
public final class LayoutEngineKeys {

   public static final Object EDGE_WEIGHT_KEY ="LayoutEngineKeys.EDGE_WEIGHT_KEY";

   private LayoutEngineKeys() {
   }

}
