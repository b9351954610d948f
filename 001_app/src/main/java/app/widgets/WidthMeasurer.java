/*
 * Declares a single operation that returns a width for a component, used by the grid layout to
 * size its first column.
 */
package app.widgets;

import java.awt.Component;

interface WidthMeasurer
{
    int measure(Component comp);
}
