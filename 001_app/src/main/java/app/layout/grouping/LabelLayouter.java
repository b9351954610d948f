package app.layout.grouping;

import app.layout.DvsContext;
import app.layout.LabelItem;
import app.layout.LabelListener;
import app.layout.LabelProps;
import app.reflect.Edge;
import app.reflect.ValueReader;

/**
 * The settings by which edge labels are fitted into the lanes of their edges: the margin kept
 * around the labels, the spacing between two labels and the table of each node's labels.
 */
class LabelLayouter {

   /**
    * The key of the graph's data provider that gives, for the graph, its label listener
    */
   static final Object LISTENER_KEY = "LabelLayouter.LISTENER_KEY";

   private final double margin;

   private final double spacing;

   private final ValueReader table;

   LabelLayouter(double margin, double spacing, ValueReader table) {
      this.margin = margin;
      this.spacing = spacing;
      this.table = table;
   }

   double getMargin() {
      return margin;
   }

   double getSpacing() {
      return spacing;
   }

   ValueReader getTable() {
      return table;
   }

   /**
    * The label listener of the graph, or null when it has none
    */
   static LabelListener listenerFor(DvsContext graph) {
      ValueReader listeners = graph.getDataProvider(LISTENER_KEY);
      return listeners == null ? null : (LabelListener) listeners.get(graph);
   }

   static void prepare(LabelProps props, Edge edge, LayoutData layoutData) {
      props.prepare(edge, layoutData);
   }

   void onLabelMoved(DvsContext graph, LabelItem label) {
      listenerFor(graph).onMoved(graph, label);
   }
}
