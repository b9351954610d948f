package app.chart;

/**
 * A layouter that prepares the graph for another layouter, its delegate, and runs it.
 */
public interface ConditionalLayouter extends Layouter {

   Layouter getDelegate();

   void setDelegate(Layouter delegate);

}
