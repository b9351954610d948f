/*
 * Keeps a bounded list of colors for a combo box, with the most recent color last. Adding a color
 * moves it to the end, and when the list goes past the capacity the oldest entry at index 0 is
 * dropped. The count field tracks how many colors have been added through addColor. replaceAt,
 * getColor and the capacity accessors all work on the same inherited element list.
 */
package app.widgets;

import java.awt.Color;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;

class ColorHistoryModel extends DefaultComboBoxModel
{
    /**
     * Maximum number of colors kept; it is checked only inside addColor.
     */
    private int capacity;
    private int count;

    //-------------------------------------------------------------------------

    public ColorHistoryModel(final int capacity)
    {
        this.capacity = capacity;
    }

    /**
     * Passes each element through addColor in iteration order, so the last element ends up newest.
     * Every element must be a Color or the cast fails.
     */
    public ColorHistoryModel(final int capacity, final Collection range)
    {
        this(capacity);
        for (final Iterator iter = range.iterator(); iter.hasNext();)
        {
            final Color color = (Color)iter.next();
            this.addColor(color);
        }
    }

    //-------------------------------------------------------------------------

    public int addColor(final Color color)
    {
        // A color already present is removed first, so it is re-added at the end instead of
        // duplicated. Example with capacity 3 holding B,C,D: adding B removes it (count 2), then
        // re-adds it, giving C,D,B with count 3.
        final int colorIndex = this.getIndexOf(color);
        if (colorIndex >= 0)
        {
            this.removeElement(color);
            this.count--;
        }

        this.count++;
        // Only being exactly one over the capacity evicts the entry at the front. Example:
        // capacity 3 holding A,B,C; adding D makes count 4, so A is dropped and D appended,
        // leaving B,C,D.
        if (this.count == (this.capacity + 1))
        {
            this.removeElementAt(0);
            this.count--;
        }

        // When count has caught up with the list size the color is appended; otherwise the slot at
        // index count is overwritten.
        if (this.count >= this.getSize())// mi valor mas nuevo.
        {
            this.addElement(color);
        }
        else
        {
            this.replaceAt(this.count, color);
        }

        return this.count;
    }// addColor(java.awt.Color)

    //-------------------------------------------------------------------------

    public void replaceAt(final int index, final Color color)
    {
        this.removeElementAt(index);
        this.insertElementAt(color, index);
    }// replaceAt(int,java.awt.Color)

    //-------------------------------------------------------------------------

    public Color getColor(final int index)
    {
        return (Color)this.getElementAt(index);
    }// getColor(int)

    //-------------------------------------------------------------------------

    public int getCapacity()
    {
        return this.capacity;
    }// getCapacity()

    //-------------------------------------------------------------------------

    public void setCapacity(final int capacity)
    {
        this.capacity = capacity;
    }// setCapacity(int)
}// class ColorHistoryModel
