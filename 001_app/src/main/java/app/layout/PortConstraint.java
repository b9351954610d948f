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

   /**
    * A constraint for the side that asks for the point as well when strong; it has no flags
    */
   public PortConstraint(byte side, boolean strong) {
      super(side, strong);
      this.flags =0;
   }

   public static PortConstraint create(byte side, boolean strong) {
      return new PortConstraint(side, strong);
   }

   /**
    * The rule as a port constraint: the rule itself when it is one, null for none
    */
   public static PortConstraint of(PortRule rule) {
      return rule ==null || rule instanceof PortConstraint ? (PortConstraint)rule : create(rule.getSide(), rule.isStrong());
   }

   public byte getFlags() {
      return flags;
   }

}
