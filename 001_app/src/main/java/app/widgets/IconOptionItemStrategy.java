/*
 * Supplies the icon-specific behavior behind an option item. Item lists and URL loading come from
 * the item source of the preferences, which is cast to Configurable. The file filter is read from
 * a preferences attribute. The key getters return fixed attribute names that PopupMenuBuilder
 * looks up in the same Config. Display icons are scaled down or up to a common height.
 */
package app.widgets;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.filechooser.FileFilter;

final class IconOptionItemStrategy implements OptionItemStrategy
{
  IconOptionItemStrategy()
  {
  }
  
  public Collection getItems(final Config preferences)
  {
    // Any Config that is not Configurable fails here with a ClassCastException, as do loadFromUrl
    // and isEnabledFor.
    return ((Configurable) preferences)
        .getItemSource()
        .getItems();
  }
  
  public IconSource loadFromUrl(final Config preferences,
                              final URL url)
    throws IOException
  {
    return ((Configurable) preferences)
        .getItemSource()
        .load(url);
  }
  
  public boolean isEnabledFor(final Config preferences)
  {
    return ((Configurable) preferences).isEnabled();
  }
  
  public FileFilter getFileFilter(final Config preferences)
  {
    final Object obj = preferences
        .getAttribute("IconOptionItem.CUSTOM_FILE_FILTER");
    // A missing or non-FileFilter attribute falls back to a new DefaultFileFilter on every call.
    return obj instanceof FileFilter
        ? (FileFilter) obj
        : new DefaultFileFilter();
  }
  
  /**
   * PopupMenuBuilder reads a ListCellRenderer under this key and uses it for the option list.
   */
  public String getRendererKey()
  {
    return "IconOptionItem.ATTRIBUTE_LISTCELL_RENDERER";
  }
  
  public String getBrowseKey()
  {
    return "IconOptionItem.ALLOW_BROWSE";
  }
  
  public String getEmptyAllowedKey()
  {
    return "IconOptionItem.ALLOW_EMPTY_ICON";
  }
  
  public String getEmptyValueKey()
  {
    return "IconOptionItem.EMPTY_ICON_VALUE";
  }
  
  public String getFileChooserKey()
  {
    return "IconOptionItem.ATTRIBUTE_FILE_CHOOSER";
  }
  
  public String getCustomChooserMethodKey()
  {
    return "IconOptionItem.CUSTOM_FILE_CHOOSER_METHOD";
  }
  
  public String getShowUrlKey()
  {
    return "IconOptionItem.ATTRIBUTE_SHOW_URL";
  }
  
  public Icon toDisplayIcon(final Object value)
  {
    return scaleToHeight
        ((Icon) value);
  }
  
  public IconSource toItem(final Object value)
  {
    // The value must be an Icon, or the cast throws ClassCastException.
    return new IconItem
        ((Icon) value,
            null);
  }
  
  // Scales the icon to a height of 24 pixels, keeping its aspect ratio.
  private static Icon scaleToHeight(final Icon icon)
  {
    // ratio is the target width at height 24. For a 48x32 icon, ratio = 24 * 1.5 = 36, and the
    // factor passed on is 36 / 48 = 0.75, giving 36x24.
    final double ratio = 24
        * ((double) icon.getIconWidth() / icon
            .getIconHeight());
    return new ScaledIcon
        (icon, ratio
            / icon.getIconWidth());
  }
}
