/*
 * Defers a call to View.refresh with a fixed index onto the Swing event dispatch thread. schedule
 * wraps the view and index in a new instance and queues it with SwingUtilities.invokeLater; run
 * later performs the refresh.
 */
package app.widgets;

import javax.swing.SwingUtilities;

final class EventInvoker implements Runnable
{
    private final View target;
    private final int index;

    //-------------------------------------------------------------------------

    private EventInvoker(final View target, final int index)
    {
        this.target = target;
        this.index = index;
    }

    //-------------------------------------------------------------------------

    public void run()
    {
        this.target.refresh(this.index);
    }// run()

    //-------------------------------------------------------------------------

    static void schedule(final View target, final int index)
    {
        SwingUtilities.invokeLater(new EventInvoker(target, index));
    }// schedule(app.widgets.View,int)
}// class EventInvoker
