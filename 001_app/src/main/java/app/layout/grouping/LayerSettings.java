package app.layout.grouping;

import app.reflect.ValueReader;

/**
 * The settings by which the nodes of a layer are spaced: the nodes whose position is fixed and the
 * gap between two nodes that are not.
 */
interface LayerSettings {

   /**
    * Gives a node's fixed position, or null for a node that may move; null when no node is fixed.
    */
   ValueReader getFixedPositions();

   double getDefaultSpacing();
}
