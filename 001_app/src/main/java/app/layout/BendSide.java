package app.layout;

/**
 * Where a bend of an edge lies relative to the edge: the end it belongs to (1 or 2) and the kind
 * of turn it makes there (64, -128 or another code).
 */
public class BendSide {

   private final byte side;

   private final byte kind;

   public BendSide(byte side, byte kind) {
      this.side =side;
      this.kind =kind;
   }

   /**
    * The end the bend belongs to
    */
   public byte getSide() {
      return side;
   }

   /**
    * The kind of turn at the bend
    */
   public byte getKind() {
      return kind;
   }
}
