/*
 * Forwards every layout change event to the static ControllerHost.handleLayoutChange, together
 * with the host given at construction.
 */
package app.graph;

class RouterEventAdapter implements LayoutListener {
    private final ControllerHost host;

    RouterEventAdapter(ControllerHost host) {
        this.host = host;
    }

    public void handleEvent(LayoutChangeEvent event) {
        ControllerHost.handleLayoutChange(host, event);
    }
}
