/*
 * Declares a contract for objects whose enabled flag can be read and set.
 */
package app.widgets;

public interface BooleanToggle
{
	boolean isEnabled();
	void setEnabled(boolean enabled);

}// interface BooleanToggle
