/*
 * Contract for keyed value storage around a memento object; MEMENTO_KEY is a string constant set
 * once when the interface is initialised.
 */
package app.layout.grouping;

public interface SequenceMementoHandler {
   Object MEMENTO_KEY = beginMementoKey();

   /**
    * Returns the same string literal on every call, so keys compare equal both by equals and by
    * identity.
    */
   static Object beginMementoKey() {
      return "y.layout.hierarchic.incremental.SequenceConstraintFactory.SEQUENCE_CONSTRAINTS_MEMENTO_DPKEY";
   }

   Object getMemento();

   void clear();

   void putValue(Object key, Object value);

   void replaceValue(Object key, Object value);

   void removeValue(Object key);

   void markDirty(Object key);

   void setValue(Object key, Object value);

   void addValue(Object key, Object value);

   void unlinkValue(Object key);

   void forget(Object key);
}
