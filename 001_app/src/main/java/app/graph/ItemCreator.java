/*
 * Queues a NodeCreator for the builder's root followed by a SelectionStep, then reports itself
 * finished.
 */
package app.graph;

final class ItemCreator implements Step
{
	private final GraphBuilder builder;

	ItemCreator( GraphBuilder builder )
	{
		this.builder = builder;
	}

	public boolean execute(){
		builder.steps.add( new NodeCreator( builder, GraphBuilder.findRoot( builder ) ) );
		builder.steps.add( new SelectionStep( builder ) );
		return true;
	}
}
