package app.reflect;

/**
 * Gives its Frames room for all of its slots.
 */
class FrameOwner {

   //The number of slots a Frame grows to
   int cache;

   FrameOwner(int slotCount) {
      cache =slotCount;
   }

   /**
    * Replaces the slots of f by an array of size slots that keeps the first length values.
    */
   void expand(Frame f, int length, int size) {
      Object[] old =f.slots;
      f.allocate(size);
      System.arraycopy(old, 0, f.slots, 0, Math.min(length, size));
   }
}
