package app.layout.grouping;

/**
 * Flags of the layered layout's inner steps; they stay off unless something sets them.
 */
class DebugFlags {

   static boolean ENABLED;

   static boolean active;

   static boolean enabled;

   /**
    * The key under which a graph gives its SwimLaneOrdering
    */
   static final Object SWIM_LANE_KEY ="app.layout.grouping.SwimLaneOrdering";

   DebugFlags() {
   }

   /**
    * The thickness of the edge of the data: its width
    */
   static double getThickness(NodeLayoutData data) {
      return data.getWidth();
   }

}
