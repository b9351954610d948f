/*
 * Reads and sets an on or off state.
 */
package app.widgets;

interface Toggleable
{
    boolean isOn();

    void setOn(boolean on);
}
