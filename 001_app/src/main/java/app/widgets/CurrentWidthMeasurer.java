package app.widgets;

import java.awt.Component;

/**
 * Measures a component by the width it has now.
 */
final class CurrentWidthMeasurer implements WidthMeasurer
{
    CurrentWidthMeasurer(final ContainerGridLayout layout)
    {
    }

    public int measure(final Component comp)
    {
        return comp.getWidth();
    }
}
