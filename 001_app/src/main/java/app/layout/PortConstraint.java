package app.layout;

/**
 * What a port asks of the side of its node: an edge status whose side is also called its kind
 * (the north side 1, the south side 2), with flags besides.
 */
public class PortConstraint extends EdgeStatus {

   private final byte flags;

   public PortConstraint(byte kind, byte flags) {
      super(kind, false);
      this.flags =flags;
   }

   public byte getFlags() {
      return flags;
   }

}
