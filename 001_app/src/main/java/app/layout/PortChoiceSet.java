package app.layout;

import java.util.Iterator;

/**
 * The choices that a node offers to the ends of its edges.
 */
public interface PortChoiceSet {

   /**
    * The node's PortChoiceEntry items
    */
   Iterator entries();
}
