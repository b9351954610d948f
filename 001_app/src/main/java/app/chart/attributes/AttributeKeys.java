package app.chart.attributes;

/**
 * The keys under which a chart's layout graph keeps the data of its nodes.
 */
public final class AttributeKeys {

   /**
    * The key of the flags telling which nodes are selected.
    */
   public static final Object SELECTED ="AttributeKeys.SELECTED";

   private AttributeKeys() {
   }

}
