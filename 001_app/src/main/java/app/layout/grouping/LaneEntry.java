package app.layout.grouping;

/**
 * An entry of a lane collection with its weight.
 */
class LaneEntry {

   /**
    * The weight by which entries are ordered.
    */
   int weight;
}
