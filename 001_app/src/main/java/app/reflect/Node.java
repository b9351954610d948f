package app.reflect;

/**
* An element in the two chains of the Records it joins
*/
public class Node {

   //Next and previous in the chain that starts at Record.head
   Node nextChain;

   Node prevChain;

   //Next and previous in the chain that starts at Record.first
   Node next;

   Node previous;

   //The Record at the far end of this node in the chain from Record.first
   Record sentinel;

   /**
    * The Record at the other end of this link from r
    */
   Record recordOf(Record r) {
      return ((Edge)this).opposite(r);
   }

}
