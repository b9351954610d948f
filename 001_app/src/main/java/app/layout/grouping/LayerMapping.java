package app.layout.grouping;

/**
 * The layers of a layering, numbered from 0 at the top.
 */
public interface LayerMapping {

   /**
    * Makes a new layer of the type at the index; the layers from there on move one down.
    */
   ListEntry insert(byte type, int index);

   ListEntry get(int index);

   int size();

   default int count() {
      return size();
   }
}
