/*
 * Checks SequenceChain, which collects edges that meet at one node and, on applyTo, moves the
 * chosen end of each to a single point. The wrapper serves only edge data and throws for node
 * data, so the chain reads each edge's status and nothing per node. The chain's layer follows from
 * the first edge's status.
 */
package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.geom.Location;
import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.reflect.Edge;
import graph.base.Node;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * A chain of edges that share one end and are moved there together.
 */
class SequenceChainTest {
  private final DvsContext graph = new DvsContext();
  private final Node a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
  private final Edge ab = graph.createEdge(a, b), ac = graph.createEdge(a, c);
  private final Map edgeData = new HashMap();
  private final NodeWrapper wrapper = new NodeWrapper() {
    public NodeData get(Node node) {
      throw new UnsupportedOperationException();
    }

    public NodeLayoutData getEdgeData(Edge edge) {
      return (NodeLayoutData) edgeData.get(edge);
    }
  };

  /**
   * Every node is 20 by 20, so each end defaults to a center 10 past the node's location; ab has
   * status 4 and ac status 8.
   */
  SequenceChainTest() {
    graph.setLocation(a, 0, 0);
    graph.setLocation(b, 100, 0);
    graph.setLocation(c, 100, 100);
    graph.setSize(a, 20, 20);
    graph.setSize(b, 20, 20);
    graph.setSize(c, 20, 20);
    edgeData.put(ab, EdgeDataProvidersTest.edgeData("getStatus", EdgeStatus.create((byte) 4)));
    edgeData.put(ac, EdgeDataProvidersTest.edgeData("getStatus", EdgeStatus.create((byte) 8)));
  }

  @Test
  void aFlaggedChainMovesTheSharedEndOfEachEdge() {
    SequenceChain chain = new SequenceChain(ab, true, graph, wrapper, true);
    chain.addNode(ac, true);
    assertEquals(2, SequenceChain.getLayer(chain));
    // The target is a's center, (10, 10).
    assertEquals(new Location(10, 10), SequenceChain.getTarget(chain));

    chain.applyTo(new Location(20, 15), graph);
    assertEquals(new Location(20, 15), graph.getSourceLocation(ab));
    assertEquals(new Location(20, 15), graph.getSourceLocation(ac));
    // ab's target end is not in the chain and stays at b's center.
    assertEquals(new Location(110, 10), graph.getTargetLocation(ab));
  }

  @Test
  void theLayerComesFromTheFirstEdgesStatusAndAnUnflaggedChainMovesNothing() {
    SequenceChain atTargets = new SequenceChain(ab, false, graph, wrapper, false);
    // Built with both flags false, the chain reports layer -1 and applyTo leaves ab's target where
    // it was.
    assertEquals(-1, SequenceChain.getLayer(atTargets));
    atTargets.applyTo(new Location(0, 0), graph);
    assertEquals(new Location(110, 10), graph.getTargetLocation(ab));

    SequenceChain west = new SequenceChain(ac, true, graph, wrapper, true);
    // Added with false, ab joins by its target end, so applyTo moves that end and leaves ab's
    // source at a's center.
    west.addNode(ab, false);
    assertEquals(3, SequenceChain.getLayer(west));
    west.applyTo(new Location(50, 50), graph);
    assertEquals(new Location(50, 50), graph.getSourceLocation(ac));
    assertEquals(new Location(50, 50), graph.getTargetLocation(ab));
    assertEquals(new Location(10, 10), graph.getSourceLocation(ab));
    assertEquals(-1, LayerIndex.indexOf(EdgeStatus.create((byte) 0)));
  }
}
