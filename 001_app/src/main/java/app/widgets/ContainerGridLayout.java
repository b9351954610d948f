/*
 * Lays out a container with an internal GridBagLayout and gives nested containers that use
 * NestedGridLayout the same first-column width as the parent. Those nested containers are recorded
 * when they are added with a ContainerConstraint. On each layout pass or size query, the
 * first-column width is measured across the parent and the recorded children and written into
 * every layout's columnWidths. A layout pass runs twice: it lays out, measures current widths,
 * then lays out again. A size query clears the widths, runs the grid bag once, measures with the
 * minimum or preferred measurer and queries again.
 */
package app.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

class ContainerGridLayout implements LayoutManager2
{
    private final GridBagLayout gridBag;
    /**
     * Nested containers recorded in addLayoutComponent. Each of their layouts is cast to
     * GridBagLayout whenever widths are reset or computed.
     */
    private final Collection containers;

    /**
     * One measurer per purpose: current widths for layoutContainer, and the ones passed by
     * minimumLayoutSize and preferredLayoutSize.
     */
    private final WidthMeasurer columnMeasurer    = new CurrentWidthMeasurer(null);
    private final WidthMeasurer minimumMeasurer   = new AbstractVertex(null);
    private final WidthMeasurer preferredMeasurer = new PreferredWidthMeasurer(null);

    //-------------------------------------------------------------------------

    public ContainerGridLayout()
    {
        this.containers = new ArrayList();
        this.gridBag    = new GridBagLayout();
    }

    //-------------------------------------------------------------------------

    public LayoutManager createChildLayout()
    {
        // Containers that should share the parent's first column need this layout, because
        // addLayoutComponent records only children whose layout is a NestedGridLayout.
        return new NestedGridLayout(null);
    }// createChildLayout


    public void addLayoutComponent(final String name, final Component component)
    {
        this.gridBag.addLayoutComponent(name, component);
    }

    public void layoutContainer(final Container parent)
    {
        // A parent that is itself one of the recorded nested containers is not laid out here.
        // Otherwise old widths are cleared, one pass gives components their current sizes, those
        // sizes fix the first-column width, and a second pass applies it to the parent and every
        // nested container.
        if (!this.containers.contains(parent))
        {
            resetColumnWidths();
            layoutNested(parent);
            computeColumnWidths(parent, this.columnMeasurer);
            layoutNested(parent);
        }
    }

    public Dimension minimumLayoutSize(final Container parent)
    {
        resetColumnWidths();

        // The result of this first call is discarded; only the second call, made after the column
        // widths are set, is returned.
        this.gridBag.minimumLayoutSize(parent);
        computeColumnWidths(parent, this.minimumMeasurer);
        return this.gridBag.minimumLayoutSize(parent);
    }

    public Dimension preferredLayoutSize(final Container parent)
    {
        resetColumnWidths();

        // Same sequence as minimumLayoutSize, but using the preferred-width measurer.
        this.gridBag.preferredLayoutSize(parent);
        computeColumnWidths(parent, this.preferredMeasurer);
        return this.gridBag.preferredLayoutSize(parent);
    }

    public void removeLayoutComponent(final Component component)
    {
        this.gridBag.removeLayoutComponent(component);
    }

    //-------------------------------------------------------------------------

    /**
     * Nested containers that use the child layout share the first column width.
     * **/
    public void addLayoutComponent(final Component comp, final Object constrs)
    {
        // Only a ContainerConstraint is accepted, and its GridBagConstraints go to the grid bag.
        // Null constraints are ignored without error, so the component is not registered with the
        // grid bag by this call.
        if (constrs instanceof ContainerConstraint)
        {
            this.gridBag.addLayoutComponent(comp, ((ContainerConstraint)constrs).getConstraints());
            // Child containers with a NestedGridLayout are also recorded so their first column can
            // be aligned with the parent's.
            if (comp instanceof Container)
            {
                Container container = (Container)comp;
                if (container.getLayout() instanceof NestedGridLayout)
                {
                    this.containers.add(container);
                }
            }
        }
        else if (constrs != null)
        {
            throw(new IllegalArgumentException("cannot add to layout: constraints must be a ContainerConstraint"));
        }
    }

    public float getLayoutAlignmentX(final Container target)
    {
        return this.gridBag.getLayoutAlignmentX(target);
    }

    public float getLayoutAlignmentY(final Container target)
    {
        return this.gridBag.getLayoutAlignmentY(target);
    }

    public void invalidateLayout(final Container target)
    {
        this.gridBag.invalidateLayout(target);
    }

    public Dimension maximumLayoutSize(final Container target)
    {
        return this.gridBag.maximumLayoutSize(target);
    }

    //-------------------------------------------------------------------------

    private void layoutNested(final Container container)
    {
        // The parent is laid out before the nested containers, so its pass sets their bounds
        // before they arrange their own children.
        this.gridBag.layoutContainer(container);
        for (Iterator iter = this.containers.iterator(); iter.hasNext();)
        {
            final Container subContainer = (Container)iter.next();
            subContainer.getLayout().layoutContainer(subContainer);
        }
    }

    //-------------------------------------------------------------------------

    private void resetColumnWidths()
    {
        // A null columnWidths lets each GridBagLayout fall back to its own widths before the next
        // measurement.
        this.gridBag.columnWidths = null;

        for (Iterator iter = this.containers.iterator(); iter.hasNext();)
        {
            ((GridBagLayout)((Container)iter.next()).getLayout()).columnWidths = null;
        }
    }

    //-------------------------------------------------------------------------

    private void computeColumnWidths(final Container container, final WidthMeasurer measurer)
    {
        int leftInset  = 0;
        int columnWidth = 0;

        for (final Iterator iter = this.containers.iterator(); iter.hasNext();)
        {
            final Container conter2 = (Container) iter.next();
            final GridBagLayout layout = (GridBagLayout)conter2.getLayout();

            // only nested containers in the first column take part,
            // and inside them only the single-cell components of their first column
            final GridBagConstraints c0;
            // Only nested containers placed in grid column 0 of the parent contribute, and the
            // largest of their left insets is kept so the shared column edges line up.
            c0 = this.gridBag.getConstraints(conter2);
            if (c0.gridx == 0)
            {
                leftInset = Math.max(leftInset, conter2.getInsets().left);
                for (int i = 0, sz = conter2.getComponentCount(); i < sz; i++)
                {
                    final Component component = conter2.getComponent(i);

                    final GridBagConstraints c2;
                    c2 = layout.getConstraints(component);
                    // Components that sit outside column 0 or span more than one column are
                    // ignored.
                    if ((c2.gridx != 0) || (c2.gridwidth != 1))
                    {
                        continue;
                    }
                    columnWidth = Math.max(columnWidth, measurer.measure(component));
                }
            }
        }

        // the own single-cell components of the first column, with their insets
        final Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            final Component component = components[i];
            // Recorded nested containers were already measured through their children above, so
            // they are skipped here.
            if (this.containers.contains(component))
            {
                continue;
            }

            final GridBagConstraints c0;
            c0 = this.gridBag.getConstraints(component);
            if ((c0.gridx != 0) || (c0.gridwidth != 1))
            {
                continue;
            }

            final Insets insets = c0.insets;
            // The parent's own components count with their constraint insets. Example: a measured
            // width of 80 with left inset 4 and right inset 6 gives 90.
            columnWidth = Math.max(columnWidth, measurer.measure(component) + insets.left + insets.right);
        }

        // every nested container gets the same first column width
        for (Iterator iter = this.containers.iterator(); iter.hasNext();)
        {
            final Container subContainer = (Container)iter.next();
            final GridBagLayout layout = (GridBagLayout)subContainer.getLayout();

            // Each nested column is reduced by that container's own left inset so all column edges
            // match. Example: leftInset 10 and columnWidth 90 give a container with left inset 4 a
            // column of 96, while the parent gets 100.
            layout.columnWidths = new int[]{leftInset - subContainer.getInsets().left + columnWidth};
        }


        this.gridBag.columnWidths = new int[]{leftInset + columnWidth};

        return;
    }

}// class ContainerGridLayout
