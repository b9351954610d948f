package app.graph;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.Timer;

/**
 * Mouse listener that repeats an action while the mouse button is held down.
 * The repeat delay and the initial delay can be overridden through client
 * properties of the owner.
 */
class AutoRepeatListener implements MouseListener {

    private final Action action;
    private final int repeatDelay;
    /**
     * The same timer is reused across presses, so delays set from client properties persist into
     * later presses unless overridden again.
     */
    Timer repeatTimer;
    private final int initialDelay;
    private final RepeatButton owner;
    private final String delayProperty;
    private final String initialDelayProperty;

    public AutoRepeatListener(final RepeatButton owner, final Action action) {
        this(owner, action, null, null);
    }

    public AutoRepeatListener(final RepeatButton owner, final Action action, final String delayPropertyName, final String initialDelayPropertyName) {
        this.owner = owner;
        // Defaults in milliseconds: 300 before the first repeat, then 60 between repeats.
        this.repeatDelay = 60;
        this.initialDelay = 300;
        this.action = action;
        this.delayProperty = delayPropertyName;
        this.initialDelayProperty = initialDelayPropertyName;

        this.repeatTimer = new Timer(this.repeatDelay, action);
        this.repeatTimer.setInitialDelay(this.initialDelay);
    }

    @Override
    public void mouseEntered(final MouseEvent arg0) {
    }

    @Override
    public void mouseExited(final MouseEvent arg0) {
    }

    /**
     * Start the repeat timer, taking the delays from the owner's client
     * properties when they are set.
     *
     * @param e the mouse event that triggered the action
     */
    @Override
    public void mousePressed(final MouseEvent e) {

        // Blank or missing property names keep the current delay; non-Number values are ignored as
        // well.
        if ((this.delayProperty != null) && (this.delayProperty.trim().length() > 0)) {
            final Object o = this.owner.getClientProperty(this.delayProperty);
            if ((o != null) && (o instanceof Number)) {
                this.repeatTimer.setDelay(((Number) o).intValue());
            }
        }

        if ((this.initialDelayProperty != null) && (this.initialDelayProperty.trim().length() > 0)) {
            final Object o = this.owner.getClientProperty(this.initialDelayProperty);
            if ((o != null) && (o instanceof Number)) {
                this.repeatTimer.setInitialDelay(((Number) o).intValue());
            }
        }
        // Starting the timer does not fire the action at once; the first repeat waits for the
        // initial delay.
        this.repeatTimer.start();
    }

    /**
     * Perform the action once for a click.
     *
     * @param e mouse event
     */
    @Override
    public void mouseClicked(final MouseEvent e) {
        // A quick click fires here once; a press held past the initial delay also produced timer
        // firings, so both can run for one gesture.
        this.action.actionPerformed(null);
    }

    /**
     * Reset so future actions start with the initial delay.
     *
     * @param e mouse event
     */
    @Override
    public void mouseReleased(final MouseEvent e) {
        // Stopping resets the timer so the next start waits the initial delay again.
        this.repeatTimer.stop();
    }
}
