package graph.layout;

import app.reflect.ValueReader;
import graph.base.Node;
import graph.geom.Size;

/**
 * The graph that a layout works on, with the boxes of its nodes and the paths of its edges.
 */
public class DvsContext extends graphlib.layout.DvsContext {

   public ValueReader getReader(Object key) {
      return getDataProvider(key);
   }

   public void removeReader(Object key) {
      addDataProvider(key, null);
   }

   /**
    * The width and height of the node's box
    */
   public Size getNodeSize(Node n) {
      NodeBox box =getNodeBox(n);
      return new Size(box.getWidth(), box.getHeight());
   }

   /**
    * The x of the node's center
    */
   public double xOf(Node n) {
      return getCenter(n).x;
   }

   /**
    * The y of the node's center
    */
   public double yOf(Node n) {
      return getCenter(n).y;
   }

}
