package app.layout;

/**
 * What a port asks of the side of its node: its kind (the north side 1, the south side 2) and its
 * flags.
 */
public class PortConstraint {

   private final byte kind;

   private final byte flags;

   public PortConstraint(byte kind, byte flags) {
      this.kind =kind;
      this.flags =flags;
   }

   public byte getKind() {
      return kind;
   }

   public byte getFlags() {
      return flags;
   }

}
