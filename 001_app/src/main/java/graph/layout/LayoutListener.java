package graph.layout;

/**
 * Is told what a layout stage did: the edge selection that it handed to its core layouter, and
 * each group node whose box it fitted.
 */
public interface LayoutListener {

   void accept(Object what);

}
