package app.widgets;

import java.awt.GridBagLayout;

/**
 * The grid bag layout of a container nested in one laid out by a ContainerGridLayout; that layout
 * sets the width of its first column.
 */
final class NestedGridLayout extends GridBagLayout
{
    NestedGridLayout(final ContainerGridLayout layout)
    {
    }
}
