package graph.layout;

import app.reflect.ValueReader;
import graph.base.Node;

/**
 * The space that the layout keeps free around a node on each side.
 */
public class Spacing extends app.layout.Spacing {

   public Spacing(double top, double left, double bottom, double right) {
      super(top, left, bottom, right);
   }

   /**
    * The spacing that the data provider under DATA_KEY gives the node, or none on any side
    */
   public static Spacing of(DvsContext c, Node n) {
      ValueReader r =c.reader(DATA_KEY);
      app.layout.Spacing s =r ==null ? null : (app.layout.Spacing)r.get(n);
      if ( s ==null )
         return new Spacing(0, 0, 0, 0);
      return s instanceof Spacing ? (Spacing)s : new Spacing(s.top, s.left, s.bottom, s.right);
   }

}
