package app.layout;

/**
 * A rule for the side of its node at which an edge end must lie.
 */
public interface PortRule {

   /**
    * Whether the end may lie at any side of its node
    */
   boolean isAtAnySide();

   /**
    * The side: 0 for any, 1 north, 2 south, 4 east, 8 west
    */
   byte getSide();

   /**
    * Whether the end must keep its point, not only its side
    */
   boolean isStrong();

   /**
    * Whether the end must lie on the north side
    */
   default boolean isAtTop() {
      return getSide() ==1;
   }

   /**
    * Whether the end must lie on the south side
    */
   default boolean isAtBottom() {
      return getSide() ==2;
   }

}
