package app.layout;

/**
 * The keys under which a graph provides the port groups and port constraints of its edges, at
 * their sources and at their targets.
 */
public final class PortGroupKeys {

   /**
    * The group of each edge at its source; edges of one group share their port there
    */
   public static final Object SOURCE_GROUP_KEY ="PortGroupKeys.SOURCE_GROUP_KEY";

   /**
    * The group of each edge at its target
    */
   public static final Object TARGET_GROUP_KEY ="PortGroupKeys.TARGET_GROUP_KEY";

   /**
    * The port constraint of each edge at its source
    */
   public static final Object SOURCE_CONSTRAINT_KEY ="PortGroupKeys.SOURCE_CONSTRAINT_KEY";

   /**
    * The port constraint of each edge at its target
    */
   public static final Object TARGET_CONSTRAINT_KEY ="PortGroupKeys.TARGET_CONSTRAINT_KEY";

   private PortGroupKeys() {
   }

}
