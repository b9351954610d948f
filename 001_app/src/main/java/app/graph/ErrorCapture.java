/*
 * Stores each handled throwable in slot 0 of a caller-supplied array, replacing any earlier one.
 */
package app.graph;

class ErrorCapture
    implements ErrorHandler {

    private final Throwable[] captured;

    private final Owner owner;

    ErrorCapture(Owner flow, Throwable[] mailbox) {
        this.owner = flow;
        this.captured = mailbox;
    }

    public void handle(Throwable problem) {
        this.captured[0] = problem;
    }

}
