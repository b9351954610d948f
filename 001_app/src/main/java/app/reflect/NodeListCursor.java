package app.reflect;

/**
* A NodeCursor over the Nodes of a NodeList
*/
class NodeListCursor extends ChainCursor implements NodeCursor, graphlib.base.EdgeCursor {

   NodeListCursor(NodeList l) {
      super(l);
   }

   public Node currentNode() {
      return (Node)value();
   }

}
