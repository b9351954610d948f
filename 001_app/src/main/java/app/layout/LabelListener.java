package app.layout;

/**
 * Hears of the edge labels of a layout graph being laid out and moved.
 */
public interface LabelListener {

   /**
    * The label is about to be laid out on that side of its edge
    */
   void onLayout(DvsContext graph, LabelItem label, Side side);

   /**
    * The label has been moved
    */
   void onMoved(DvsContext graph, LabelItem label);

}
