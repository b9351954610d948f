/*
 * A resumable build step that walks the children of the builder's roots. It queues an ElementStep
 * for each child and also a NodeCreator for each group node, and removes any step that finishes at
 * once from builder.items. advance() pulls children only while the builder's stack is empty, so an
 * open group pauses it until a later call.
 */
package app.graph;

import app.reflect.Vertex;

import java.util.Iterator;

/**
 * Step that adds builder items for the children of the graph's roots.
 */
final class SelectionStep
    implements Step {
	private final Iterator childIterator;
	private final GraphBuilder builder;

    SelectionStep(GraphBuilder builder) {
			this.builder = builder;
        this.childIterator = builder.graph.childrenOf(GraphBuilder.rootsOf(builder));
    }

    // true once every child is handled and no group node is left open
    public boolean advance( ) {
			boolean z=Node.flag;
        boolean startedNode = false;
        while (childIterator.hasNext( ) && builder.stack.isEmpty( )) {
						if(z)break;
            Vertex child = (Vertex)childIterator.next();
						ElementStep step = new ElementStep(builder, child);
						int stepIndex = builder.items.size();
						builder.items.add(step);
            if (builder.graph.isGroupNode(child)) {
                NodeCreator step2 = new NodeCreator(builder, child);
                int stepIndex2 = builder.items.size();
                builder.items.add(step2);
                startedNode = true;
                // A NodeCreator that completes at once is dequeued; otherwise the group stays open
                // and its element step is not advanced yet.
                if (step2.advance( )) {
                    builder.items.remove(stepIndex2);
                    startedNode = false;
                }
            }
            if (startedNode || !step.advance( )) {
                continue;
            }
            builder.items.remove(stepIndex);
        }
        return !childIterator.hasNext( ) && !startedNode;
    }
}
