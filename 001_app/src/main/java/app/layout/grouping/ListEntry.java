package app.layout.grouping;

/**
 * Another name of a layer of a layering.
 */
public interface ListEntry extends LayerPartition {

   /**
    * The type of a layer of plain nodes.
    */
   byte TYPE_NORMAL = 0;

   /**
    * The same as getOwner
    */
   default app.layout.region.LayerOwner getGroup() {
      return getOwner();
   }

   /**
    * The same as setOwner
    */
   default void setGroup(app.layout.region.LayerOwner owner) {
      setOwner(owner);
   }

   /**
    * The same as getNodes: the layer's nodes in their order
    */
   default app.reflect.Point getPath() {
      return getNodes();
   }
}
