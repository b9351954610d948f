package app.layout;

/**
 * One end of an edge and the side of its node at which it lies: top 0, right 1, bottom 2, left 3,
 * or a negative number when no side is set.
 */
public class EdgeEnd {

   private final int side;

   public EdgeEnd(int side) {
      this.side =side;
   }

   public int getSide() {
      return side;
   }

}
