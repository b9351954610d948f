package app.widgets;

import java.awt.Component;

/**
 * Measures a component by its minimum width.
 */
final class AbstractVertex implements WidthMeasurer
{
    AbstractVertex(final ContainerGridLayout layout)
    {
    }

    public int measure(final Component comp)
    {
        return comp.getMinimumSize().width;
    }
}
