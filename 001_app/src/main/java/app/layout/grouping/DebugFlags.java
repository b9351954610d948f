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

   /**
    * The key of the graph's data provider that gives the graph a Margin whose size widens the room
    * of edges at nodes of kind 15
    */
   static final Object KEY = "app.layout.grouping.DebugFlags.KEY";

   DebugFlags() {
   }

   /**
    * The width of the edge's line
    */
   static double thickness(NodeLayoutData data) {
      return data.thickness();
   }

   /**
    * The same as thickness
    */
   static double getThickness(NodeLayoutData data) {
      return thickness(data);
   }

}
