/*
 * Renders list cells for Color values by tinting one shared ColorIcon with the cell's color and
 * using that icon's text as the cell text.
 */
package app.widgets;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * Extensi?n del "renderer" para celdas en las que se muestran nombres de colores.
 * **/
public class ColorListCellRenderer extends DefaultListCellRenderer
{
    //-------------------------------------------------------------------------

    public ColorListCellRenderer()
    {
        // The icon is installed through super because this class's own setIcon ignores its
        // argument, so this ColorIcon stays the only icon.
        super.setIcon(new ColorIcon(null));
    }

    //-------------------------------------------------------------------------

    public void setText(final String text)
    {
    }

    //-------------------------------------------------------------------------

    public void setIcon(final Icon icon)
    {
    }

    //-------------------------------------------------------------------------

    public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus)
    {
        Component component;
        component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // The one icon is reused for every cell: it is recolored with the cell value, which must
        // be a Color. Its toString becomes the text through super.setText, because the overridden
        // setText discards whatever the default renderer sets.
        final ColorIcon icon = (ColorIcon)getIcon();
        icon.setColor((Color)value);
        super.setText(icon.toString());

        return component;
    }
}// class ColorListCellRenderer
