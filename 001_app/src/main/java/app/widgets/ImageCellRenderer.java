/*
 * Renders images in list and table cells by acting as its own Icon. Each render call loads an
 * image from the cell value (an ImageSource, an Image, or a URL read through ImageIO), computes
 * scaled icon dimensions into shared fields, and installs itself as the icon of a reused default
 * renderer. paintIcon then draws the most recently loaded image at those dimensions. Lists scale
 * to the constructor's target box, while tables scale to a fixed 48-pixel box. A null value
 * renders blank in lists and as localized no-image text in tables.
 */
package app.widgets;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ImageCellRenderer implements Icon, ListCellRenderer, TableCellRenderer {

    /**
     * Bounding box for list icons: the longer side of the image is scaled to the matching target
     * dimension.
     */
    int targetWidth;
    int targetHeight;
    /**
     * Shared render state set by each renderer call and read by paintIcon, getIconWidth and
     * getIconHeight when Swing paints that cell.
     */
    private Image image;
    private int iconWidth;
    private int iconHeight;
    private DefaultListCellRenderer listRenderer;
    private DefaultTableCellRenderer tableRenderer;
    private MessageBundle messages;
    private String noImageText;
    
    public ImageCellRenderer(MessageBundle messages, int targetWidth, int targetHeight) {
        listRenderer = new DefaultListCellRenderer();
        tableRenderer = new DefaultTableCellRenderer();
        this.messages = messages;
        // With no bundle supplied, the no-image text comes from the default localization bundle.
        if (messages == null) {
            noImageText = Localization.getDefaultBundle().getString("IMAGE_OPTION_ITEM.NO_IMAGE");
        }
        else {
            noImageText = messages.getString("IMAGE_OPTION_ITEM.NO_IMAGE");
        }
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;;
    }
    
    /*
     *  方法重写 - ListCellRenderer
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The delegate is configured with an empty string, so selection colors and borders apply
        // but no text appears beside the icon.
        listRenderer.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
        if (value == null) {
            listRenderer.setIcon(null);
            listRenderer.setText(" ");
            image = null;
            return listRenderer;
        }
        image = null;
        // Any other value type leaves image null and takes the no-icon branch below; a URL that
        // fails to read is handled the same way.
        if (value instanceof ImageSource) {
            image = ((ImageSource)value).getImage();
        }
        else if (value instanceof Image) {
            image = (Image)value;
        }
        else if (value instanceof URL) {
            try {
                image = ImageIO.read((URL)value);
            }
            catch (IOException e) {
                image = null;
            }
        }
        if (image != null) {
            // Aspect-preserving fit where the longer side matches the target. With a 32x32 target,
            // a 200x100 image gives ratio 6.25 and becomes 32x16, while a 100x200 image becomes
            // 16x32. Square images take the else branch.
            iconWidth = image.getWidth(listRenderer);
            iconHeight = image.getHeight(listRenderer);
            if (iconWidth > iconHeight) {
                double ratio = (double)iconWidth / targetWidth;
                iconWidth = targetWidth;
                iconHeight = (int) (iconHeight / ratio);
            }
            else {
                double ratio = (double)iconHeight / targetHeight;
                iconWidth = (int) (iconWidth / ratio);
                iconHeight = targetHeight; 
            }
            listRenderer.setIcon(this);
        }
        else {
            listRenderer.setIcon(null);
            listRenderer.setText("");
        }
        return listRenderer;
    }
    
    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (image != null) {
            // If the cell is shorter than the scaled icon, the image is shrunk again by the height
            // ratio and shifted down by half the lost height. For example, a 32x32 icon in a
            // 24-pixel cell gives factor 0.75 and is drawn 24x24 at y + 4.
            if (c.getHeight() < iconHeight) {
                float factor = (float) (c.getHeight()) / iconHeight;
                g.drawImage(image, x, (int) (y + iconHeight * 0.5f * (1.0f - factor)), (int) (iconWidth * factor), (int) (iconHeight * factor), c);
            }
            else {
                g.drawImage(image, x, y, iconWidth, iconHeight, c);
            }
        }
    }
    
    public int getIconWidth() {
        return iconWidth;
    }
    
    public int getIconHeight() {
        return iconHeight;
    }
    
    /*
     *  方法重写 - TableCellRenderer - @see
     *  javax.swing.table.TableCellRenderer#getTableCellRendererComponent
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JComponent component = null;
        if (value != null) {
            image = null;
            // The value's string form is the default tooltip. For an ImageSource it is replaced by
            // its URL, or by null when there is none.
            String toolTip = value.toString();
            if (value instanceof ImageSource) {
                ImageSource source = (ImageSource) value;
                // An empty ImageSource shows the localized no-image text with no tooltip and
                // returns early.
                if (source.isEmpty()) {
                    tableRenderer.setIcon(null);
                    component = (JComponent) tableRenderer.getTableCellRendererComponent(table, noImageText, isSelected, hasFocus, row, column);
                    component.setToolTipText(null);
                    return component;
                }
                else {
                    image = source.getImage();
                    URL url = source.getUrl();
                    toolTip = (url==null)?null:url.toString();
                }
            }
            else if (value instanceof Image) {
                image = (Image) value;
            }
            else if (value instanceof URL) {
                try {
                    image = ImageIO.read((URL) value);
                }
                catch (IOException e) {
                    image = null;
                }
            }
            // The text is set to empty first, so if no image was obtained the cell stays blank but
            // keeps its tooltip.
            component = (JComponent) tableRenderer.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
            if (image != null) {
                iconWidth = image.getWidth(listRenderer);
                iconHeight = image.getHeight(listRenderer);
                // Same aspect-preserving fit as the list path, but to a fixed 48x48 box: a 96x48
                // image gives ratio 2 and becomes 48x24.
                if (iconWidth > iconHeight) {
                    double ratio = iconWidth / 48.0;
                    iconWidth = 48;
                    iconHeight = (int) (iconHeight / ratio);
                }
                else {
                    double ratio = iconHeight / 48.0;
                    iconWidth = (int) (iconWidth / ratio);
                    iconHeight = 48; 
                }
                tableRenderer.setIcon(this);
                tableRenderer.setText("");
            }
            else {
                tableRenderer.setIcon(null);
            }
            component.setToolTipText(toolTip);
            return component;
        }
        else {
            // A null cell is shown like an empty ImageSource: no-image text, no icon, no tooltip.
            tableRenderer.setIcon(null);
            component = (JComponent) tableRenderer.getTableCellRendererComponent(table, noImageText, isSelected, hasFocus, row, column);
            component.setToolTipText(null);
            return component;
        }
    }
    
}
