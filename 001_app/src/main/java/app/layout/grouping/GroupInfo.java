package app.layout.grouping;

/**
 * What the layout keeps of a grouped node: its depth.
 */
class GroupInfo {

   private final int depth;

   GroupInfo(int depth) {
      this.depth = depth;
   }

   int getDepth() {
      return depth;
   }

}
