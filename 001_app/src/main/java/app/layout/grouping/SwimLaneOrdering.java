package app.layout.grouping;

/**
 * The swimlane setting of a layout run, which a graph gives under DebugFlags.SWIM_LANE_KEY.
 */
interface SwimLaneOrdering {

   /**
    * Whether the nodes are ordered in swimlanes
    */
   boolean isEnabled();
}
