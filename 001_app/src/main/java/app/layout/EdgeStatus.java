package app.layout;

/**
 * The side of its node at which an edge end must lie: any side (0), the north side (1), the south
 * side (2), the east side (4) or the west side (8), and whether the end must keep the very point
 * that it has now (a strict status) or only the side.
 * <p>
 * A status does not change once made; two statuses with the same side and strictness are equal.
 * </p>
 */
public class EdgeStatus implements PortRule {

   /**
    * The status of the ends of the edges that bundle a chain of edges whose statuses are all of type 1
    */
   public static final EdgeStatus FIXED =new EdgeStatus((byte)1, true);

   private final byte side;

   private final boolean strict;

   protected EdgeStatus(byte side, boolean strict) {
      this.side =side;
      this.strict =strict;
   }

   /**
    * A status that asks only for the side, not for the point
    */
   public static EdgeStatus create(byte side) {
      return new EdgeStatus(side, false);
   }

   /**
    * A status for the side that asks for the point as well when strict
    */
   public static EdgeStatus create(byte side, boolean strict) {
      return new EdgeStatus(side, strict);
   }

   public static EdgeStatus of(byte side) {
      return create(side);
   }

   /**
    * Whether the end lies on the north side of its node
    */
   public boolean isPrimary() {
      return side ==1;
   }

   /**
    * Whether the end lies on the south side of its node
    */
   public boolean isSet() {
      return side ==2;
   }

   /**
    * Whether the end lies on the east side of its node
    */
   public boolean isReverse() {
      return side ==4;
   }

   /**
    * Whether the end lies on the west side of its node
    */
   public boolean isEnd() {
      return side ==8;
   }

   /**
    * Whether the end must keep the point that it has, not only the side
    */
   public boolean isStrict() {
      return strict;
   }

   public boolean isStrong() {
      return isStrict();
   }

   public boolean isAtAnySide() {
      return side ==0;
   }

   public boolean isFree() {
      return isAtAnySide();
   }

   /**
    * The same as isPrimary
    */
   public boolean isAtNorth() {
      return isPrimary();
   }

   /**
    * The same as isSet
    */
   public boolean isAtSouth() {
      return isSet();
   }

   public boolean isEast() {
      return isReverse();
   }

   public boolean isWest() {
      return isEnd();
   }

   /**
    * The same as isAtAnySide
    */
   public boolean isFlexible() {
      return isAtAnySide();
   }

   /**
    * The same as isStrict
    */
   public boolean isFixed() {
      return isStrict();
   }

   public boolean isTop() {
      return isPrimary();
   }

   public boolean isBottom() {
      return isSet();
   }

   /**
    * Whether the end lies on the east side of its node, as isReverse
    */
   public boolean isLocked() {
      return isReverse();
   }

   /**
    * Whether the end lies on the west side of its node, as isEnd
    */
   public boolean isPinned() {
      return isEnd();
   }

   /**
    * The same as isStrict
    */
   public boolean isMirrored() {
      return isStrict();
   }

   /**
    * The same as getSide
    */
   public byte type() {
      return getSide();
   }

   public byte getSide() {
      return side;
   }

   /**
    * The same as getSide
    */
   public byte getKind() {
      return getSide();
   }

   /**
    * The same as getSide
    */
   public byte getType() {
      return getSide();
   }

   /**
    * The same as getSide
    */
   public byte getState() {
      return getSide();
   }

   /**
    * The same as isStrict: the out-edge order reads under this name whether an end keeps its point, and so is ordered by it
    */
   public boolean isInverted() {
      return isStrict();
   }

   public boolean equals(Object o) {
      if ( !(o instanceof EdgeStatus) )
         return false;
      EdgeStatus s =(EdgeStatus)o;
      return s.side ==side && s.strict ==strict;
   }

   public int hashCode() {
      return side *2 +(strict ? 1 : 0);
   }

}
