package app.layout;

/**
 * A constraint of the layout that weighs what it asks for.
 */
public interface Constraint {

   /**
    * The keys of the port constraints of the edges at their sources and at their targets
    */
   Object SOURCE_KEY =PortGroupKeys.SOURCE_CONSTRAINT_KEY;

   Object TARGET_KEY =PortGroupKeys.TARGET_CONSTRAINT_KEY;

   /**
    * The weight of the constraint of the kind at the index.
    */
   double evaluate(byte kind, int index);

   /**
    * The sides (bits of the EdgeStatus sides) that the constraint lets an end take, under the
    * router's routing mask; a constraint that only weighs sides lets it take all of them
    */
   default int getMask(int routingMask) {
      return routingMask;
   }

   /**
    * Whether the end already meets the constraint; one that only weighs sides never is on its own
    */
   default boolean isSatisfied() {
      return false;
   }
}
