/*
 * Holds a mutable enabled flag for subclasses and listeners to consult.
 */
package app.widgets;

class EnabledState
{
    /**
     * Starts true, so a new instance stays enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;

    //-------------------------------------------------------------------------

    public EnabledState()
    {
    }

    //-------------------------------------------------------------------------

    public boolean isEnabled()
    {
        return this.enabled;
    }// isEnabled()

    //-------------------------------------------------------------------------

    public void setEnabled(final boolean b)
    {
        this.enabled = b;
    }

}// class EnabledState
