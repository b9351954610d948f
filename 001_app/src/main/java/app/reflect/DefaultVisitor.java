/*
 * Implements GraphVisitor by ignoring pair events, resolving any record to the main graph's last
 * record, finding nodes through Graph.findNode and creating empty Graphs.
 */
package app.reflect;

import java.util.Map;

public class DefaultVisitor implements app.graph.GraphVisitor {


   public void onPair(Graph main, Graph other) {
      //Do nothing
   }

   public void onPairWithMaps(Graph main, Graph _other, Map m1, Map m2) {
      //Do nothing	  	  
   }


	public Record resolveRecord(Graph main,Record rec) {   	
   	return main. last();  
	}

	public Node resolveNode(Graph main, Record rec ,Record other, Node n) {
  		return main.findNode(rec,other);
	}
	
	public Graph create() {
		return new Graph();
	}	

	
}
