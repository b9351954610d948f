/*
 * Walks the children of grouper.parent in the hierarchy, marks each one visited and queues the
 * grouping steps it needs on grouper.steps. advance returns false while work remains and is called
 * again until it returns true.
 */
package app.graph;

import app.reflect.GraphNode;
import java.util.ArrayList;
import java.util.Iterator;

final class GroupingIterator
	implements Step
{
	/**
	 * Position in the parent's children, shared across advance calls so each call resumes where
	 * the last one stopped.
	 */
	private final Iterator nodeIterator;
	/**
	 * Consecutive children collected since the last group node; flushed into a GroupStep when a
	 * group node arrives or the children run out.
	 */
	private ArrayList pendingGroup;
	private final Grouper grouper;

	GroupingIterator(Grouper arg)
	{
		grouper = arg;
		nodeIterator = arg.hierarchy.iterator(arg.hierarchy.getChildren(arg.parent));
		pendingGroup = new ArrayList();
	}

	public boolean advance()
	{
		boolean flowFlag = Node.flowFlag;
		// Counts the steps this call pushed that are still unfinished; the call reports completion
		// only when it is back at zero.
		int level = 0;
		boolean more;
		while(true)
		{
			if(nodeIterator.hasNext())
			{
				more = grouper.queue.isEmpty();
				if(flowFlag)
					break;
				// The loop only takes the next child while grouper.queue is empty; otherwise it
				// stops and leaves the rest for a later call.
				if(more)
				{
					final GraphNode node = (GraphNode) nodeIterator.next();
					grouper.visited.set(node.getIndex());
					if(grouper.hierarchy.isGroupNode(node) && !pendingGroup.isEmpty())
					{
						GroupStep groupStep = new GroupStep(grouper, pendingGroup);
						grouper.steps.add(groupStep);
						++level;
						pendingGroup = new ArrayList();
					}
					pendingGroup.add(node);
					GroupStartStep startStep = new GroupStartStep(grouper, node);
					int startIdx = grouper.steps.size();
					grouper.steps.add(startStep);
					++level;
					GroupEndStep endStep = new GroupEndStep(grouper, node);
					int endIdx = grouper.steps.size();
					grouper.steps.add(endStep);
					++level;
					// Each step is run at once and popped if it finishes: the end step first, then
					// the start step, then whatever step is now on top.
					if(endStep.advance())
					{
						grouper.steps.remove(endIdx);
						--level;
						if(grouper.queue.isEmpty() && startStep.advance())
						{
							grouper.steps.remove(startIdx);
							--level;
							if(level > 0 && grouper.queue.isEmpty())
							{
								int last = grouper.steps.size() - 1;
								if(((Step)grouper.steps.get(last)).advance())
								{
									grouper.steps.remove(last);
									--level;
								}
							}
						}
					}
					continue;
				}
			}
			more = nodeIterator.hasNext();
			break;
		}
		// Once the children are exhausted, the last collected run becomes a GroupStep, which is
		// run immediately.
		if(!more && !pendingGroup.isEmpty())
		{
			GroupStep groupStep = new GroupStep(grouper, pendingGroup);
			int groupIdx = grouper.steps.size();
			grouper.steps.add(groupStep);
			++level;
			if(groupStep.advance())
			{
				grouper.steps.remove(groupIdx);
				--level;
			}
			pendingGroup = new ArrayList();
		}
		// True only when every child has been taken and all steps pushed in this call have
		// finished.
		return (!nodeIterator.hasNext()) && level == 0;
	}
}
