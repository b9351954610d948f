package app.layout.grouping;

import app.layout.EdgeStatus;

/**
 * What the layout knows of one edge: the status of its end at the source and at the target.
 */
interface EdgeInfo {

   /**
    * The status at the source end, or null when that end may lie anywhere
    */
   EdgeStatus getStartStatus();

   /**
    * The status at the target end, or null when that end may lie anywhere
    */
   EdgeStatus getEndStatus();

   /**
    * The status of the end at which the edge comes into its target
    */
   default EdgeStatus getUpperBound() {
      return getEndStatus();
   }

   /**
    * The status of the end at which the edge leaves its source
    */
   default EdgeStatus getLowerBound() {
      return getStartStatus();
   }

   /**
    * The same as getStartStatus
    */
   default EdgeStatus getSourceStatus() {
      return getStartStatus();
   }

   /**
    * The same as getEndStatus
    */
   default EdgeStatus getTargetStatus() {
      return getEndStatus();
   }

   /**
    * The port constraints of the source end and of the target end, or null; data that keeps none
    * gives none.
    */
   default java.util.Collection getSourceConstraints() {
      return null;
   }

   default java.util.Collection getTargetConstraints() {
      return null;
   }
}
