package app.layout.grouping;

import app.layout.Insets;

/**
 * Another name of the layout data of a layering's node, under which its spacing data is the
 * insets around it.
 */
interface DefaultNodeData extends EdgeSink {

   /**
    * The same as getSegments.
    */
   default Insets getInsets() {
      return getSegments();
   }
}
