package app.layout;

/**
 * The keys under which a graph provides the port groups and the edge groups of its edges, at their
 * sources and at their targets.
 */
public final class PortConstraintKeys {

   /**
    * The same as PortGroupKeys.SOURCE_GROUP_KEY
    */
   public static final Object SOURCE_PORT_GROUP_KEY =PortGroupKeys.SOURCE_GROUP_KEY;

   /**
    * The same as PortGroupKeys.TARGET_GROUP_KEY
    */
   public static final Object TARGET_PORT_GROUP_KEY =PortGroupKeys.TARGET_GROUP_KEY;

   /**
    * The edge group of each edge at its source; an edge group also counts as a port group
    */
   public static final Object SOURCE_EDGE_GROUP_KEY ="PortConstraintKeys.SOURCE_EDGE_GROUP_KEY";

   /**
    * The edge group of each edge at its target
    */
   public static final Object TARGET_EDGE_GROUP_KEY ="PortConstraintKeys.TARGET_EDGE_GROUP_KEY";

   private PortConstraintKeys() {
   }

}
