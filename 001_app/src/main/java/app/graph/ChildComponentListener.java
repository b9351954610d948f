/*
 * Forwards container add and remove events to the owning ComponentHost, passing the affected child
 * component so the host can react to each change in its children.
 */
package app.graph;

import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

final class ChildComponentListener implements ContainerListener {
	private final ComponentHost host;

	ChildComponentListener(ComponentHost host) {
		this.host = host;
	}

	public void componentRemoved(ContainerEvent event) {
		Component c = event.getChild();
		host.childRemoved(c);
	}

	public void componentAdded(ContainerEvent event) {
		Component c = event.getChild();
		host.childAdded(c);
	}
}
