package app.layout.grouping;

/**
 * The layers of a layering, numbered from 0 at the top. An implementation gives one name of each
 * pair (insert or insertEntry, size or count, remove or removeAt); the other one calls it.
 */
public interface LayerMapping extends LayerIndex, Layers {

   /**
    * Makes a new layer of the type at the index; the layers from there on move one down.
    */
   default ListEntry insert(byte type, int index) {
      return insertEntry(type, index);
   }

   default ListEntry insertEntry(byte type, int index) {
      return insert(type, index);
   }

   ListEntry get(int index);

   default int size() {
      return count();
   }

   default int count() {
      return size();
   }

   /**
    * Takes out the layer at the index; the layers after it move one up.
    */
   default void remove(int index) {
      removeAt(index);
   }

   default void removeAt(int index) {
      remove(index);
   }

   /**
    * The same as get
    */
   default LayerPartition getLayer(int index) {
      return get(index);
   }

   /**
    * The same as get.
    */
   default LayerPartition layerAt(int index) {
      return get(index);
   }
}
