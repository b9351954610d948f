package graph.layout;

/**
 * Keeps a part of a graph's layout and puts it back later.
 */
public interface LayoutMemento {

   /**
    * Keeps the part as the graph has it now
    */
   void store(DvsContext graph);

   /**
    * Gives the graph the part as it was kept
    */
   void restore(DvsContext graph);

}
