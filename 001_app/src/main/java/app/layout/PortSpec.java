package app.layout;

/**
 * A port of a node with the constraint it places on its side.
 */
public class PortSpec {

   private final PortConstraint constraint;

   public PortSpec(PortConstraint constraint) {
      this.constraint =constraint;
   }

   public PortConstraint getConstraint() {
      return constraint;
   }

}
