/*
 * Runs as a resumable step that walks the children of the builder's root, queueing a NodeStep per
 * node and batching consecutive nodes into NodeIterator steps flushed whenever a group node
 * arrives and once more at the end. Steps that finish at once are removed from builder.steps
 * again; unfinished ones stay queued.
 */
package app.graph;

import app.reflect.Vertex;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Creates steps for the child nodes of the builder's root by consuming all nodes.
 */
final class GroupingIterator2 implements Step
{
	private final Iterator nodeIterator;
	private ArrayList pendingGroup;
	private final GroupBuilder builder;

	GroupingIterator2( GroupBuilder builder ){
		this.builder = builder;
		nodeIterator = builder.graph.nodesOf( builder.graph.childrenOf( builder.root ) );
		pendingGroup = new ArrayList();
	}

	public boolean execute(){
		boolean needsMoreSteps = true;
		// true while a group step stays queued without having finished
		boolean executedReversedStep = false;

		while ( nodeIterator.hasNext() & needsMoreSteps ) {

			// stop as soon as the builder has pending work
			needsMoreSteps = builder.pending.isEmpty();
			if ( needsMoreSteps ) {
				final Vertex currentNode = (Vertex)nodeIterator.next();
				final NodeStep nodeStep = new NodeStep( builder, currentNode );

				final int nodeIndex = builder.steps.size();
				builder.steps.add( nodeStep );

				// Example: children A, B (a group node), C give a NodeIterator for [A] when B
				// arrives and one for [B, C] after the loop; the group node opens the next batch.
				if ( builder.graph.isGroupNode( currentNode ) && !pendingGroup.isEmpty() ) {
					final NodeIterator group = new NodeIterator( builder, pendingGroup );
					final int groupIndex = builder.steps.size();
					builder.steps.add( group );

					executedReversedStep = true;
					if ( group.execute() ) {
						builder.steps.remove( groupIndex );
						executedReversedStep = false;
					}
					pendingGroup = new ArrayList();
				}

				pendingGroup.add( currentNode );

				// While a queued group step is unfinished, later node steps are queued but not run
				// in this call.
				if ( !executedReversedStep && nodeStep.execute() ) {
					builder.steps.remove( nodeIndex );
				}
			}
		}

		if ( !nodeIterator.hasNext() && !pendingGroup.isEmpty() ) {
			final NodeIterator group = new NodeIterator( builder, pendingGroup );
			final int groupIndex = builder.steps.size();
			builder.steps.add( group );
			executedReversedStep = true;
			if ( group.execute() ) {
				builder.steps.remove( groupIndex );
				executedReversedStep = false;
			}
			pendingGroup = new ArrayList();
		}

		// Finished only when every node is consumed and the last group step completed.
		return !nodeIterator.hasNext() && !executedReversedStep;
	}
}
