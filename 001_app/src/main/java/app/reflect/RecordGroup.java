package app.reflect;

/**
 * A group of records that a graph change can concern.
 */
public interface RecordGroup {

   /**
    * Binds the group to the context.
    */
   void setContext(Object context);

   /**
    * The records of the group, in order.
    */
   ListCursor cursor();
}
