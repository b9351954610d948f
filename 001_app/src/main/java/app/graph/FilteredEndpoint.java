package app.graph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The items of another endpoint whose figures are selected, or, with selected unset, those whose
 * figures are not.
 */
final class FilteredEndpoint implements Endpoint {
	private final Endpoint delegate;

	private final boolean selected;

	FilteredEndpoint(Endpoint delegate, boolean selected) {
		this.delegate = delegate;
		this.selected = selected;
	}

	public Iterator iterateForward(CommandHandler graph, int kinds) {
		return filter(graph, delegate.iterateForward(graph, kinds));
	}

	public Iterator iterateBackward(CommandHandler graph, int kinds) {
		return filter(graph, delegate.iterateBackward(graph, kinds));
	}

	private Iterator filter(CommandHandler graph, Iterator items) {
		List kept = new ArrayList();
		while (items.hasNext()) {
			Object item = items.next();
			if (StaticEndpoint.isSelected(graph, item) == selected) {
				kept.add(item);
			}
		}
		return kept.iterator();
	}
}
