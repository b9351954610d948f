package app.layout;

/**
 * Where a bend of an edge lies relative to the edge: the end it belongs to (the source end 1 or
 * the target end 2), the direction of the turn it makes there (forward 64, backward -128, none 0
 * or another code) and the angle of the turn, if it has one.
 */
public class BendSide implements PortDirection {

   private byte side;

   private byte kind;

   private double angle =Double.NaN;

   public BendSide(byte side, byte kind) {
      this.side =side;
      this.kind =kind;
   }

   /**
    * A bend side like the other one
    */
   protected BendSide(BendSide other) {
      this(other.side, other.kind);
      angle =other.angle;
   }

   /**
    * The end the bend belongs to
    */
   public byte getSide() {
      return side;
   }

   /**
    * The direction of the turn at the bend
    */
   public byte getKind() {
      return kind;
   }

   public boolean isSourceEnd() {
      return side ==1;
   }

   public boolean isTargetEnd() {
      return side ==2;
   }

   public void setEnd(byte side) {
      this.side =side;
   }

   public boolean hasDirection() {
      return kind !=0;
   }

   public boolean isForward() {
      return kind ==64;
   }

   public boolean isBackward() {
      return kind ==-128;
   }

   public void setDirection(byte kind) {
      this.kind =kind;
   }

   public boolean hasAngle() {
      return !Double.isNaN(angle);
   }

   /**
    * The angle of the turn in radians
    */
   public double getAngle() {
      return angle;
   }

   public void setAngle(double angle) {
      this.angle =angle;
   }

   /**
    * Whether the bend belongs to the source end, from which the edge runs down
    */
   public boolean pointsDown() {
      return isSourceEnd();
   }

   /**
    * Whether the bend belongs to no end and turns forward
    */
   public boolean allowsDown() {
      return side ==0 && isForward();
   }

   /**
    * Whether the bend belongs to the target end, into which the edge runs from above
    */
   public boolean pointsUp() {
      return isTargetEnd();
   }

   /**
    * Whether the bend belongs to no end and turns backward
    */
   public boolean allowsUp() {
      return side ==0 && isBackward();
   }
}
