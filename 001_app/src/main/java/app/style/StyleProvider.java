package app.style;

import java.awt.Rectangle;

/**
 * Tells the styles and decorators that the nodes and edges of a graph are drawn with.
 */
public interface StyleProvider {

  NodeBox getNodeStyle(Object node);

  EdgeStyle getEdgeStyle(Object edge);

  NodeDecorator[] getNodeDecorators(Object node);

  EdgeDecorator[] getEdgeDecorators(Object edge);

  /**
   * The rectangle that the styled nodes and edges take up.
   */
  Rectangle computeBounds();
}
