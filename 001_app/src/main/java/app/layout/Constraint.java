package app.layout;

/**
 * A constraint of the layout that weighs what it asks for.
 */
public interface Constraint {

   /**
    * The weight of the constraint of the kind at the index.
    */
   double evaluate(byte kind, int index);
}
