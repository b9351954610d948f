package app.widgets;

import java.awt.Component;

/**
 * Measures a component by its preferred width.
 */
final class PreferredWidthMeasurer implements WidthMeasurer
{
    PreferredWidthMeasurer(final ContainerGridLayout layout)
    {
    }

    public int measure(final Component comp)
    {
        return comp.getPreferredSize().width;
    }
}
