package app.widgets;

import java.awt.GridBagConstraints;

/**
 * The grid bag constraints of a component added to a container laid out by a ContainerGridLayout.
 */
final class ContainerConstraint
{
    private final GridBagConstraints constraints;

    ContainerConstraint(final GridBagConstraints constraints)
    {
        this.constraints = constraints;
    }

    GridBagConstraints getConstraints()
    {
        return constraints;
    }
}
