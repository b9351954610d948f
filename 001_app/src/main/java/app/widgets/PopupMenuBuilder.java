/*
 * Builds a popup that shows the strategy's items in a list, with optional browse and no-image
 * entries, and reports the user's choice to registered MenuValueListener objects. The constructor
 * resolves the labels, creates the file chooser and then builds the whole menu. chooseFile loads a
 * picked file through the strategy and fires either a changed value or a reset, keeping the
 * noImage flag in step. Fire methods reach only the listeners registered by then. Static accessors
 * let other classes in the package read the menu, options and flag, and set the flag.
 */
package app.widgets;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

class PopupMenuBuilder {
  private JPopupMenu popupMenu;
  private Object[] options;
  private Config preferences;
  private OptionItemStrategy optionItem;
  private String browseLabel;
  private JComponent component;
  private String noImageLabel;
  private boolean noImage = true;
  private final FileChooser chooser;
  private Collection listeners = new ArrayList();
  
  public PopupMenuBuilder(Config config,
      OptionItemStrategy optionItem, JComponent component,
      Rectangle rectangle, ChooserSource chooserSource) {
    this.preferences = config;
    this.optionItem = optionItem;
    // The items are copied into an array once, so later changes to the strategy's collection do
    // not reach the list.
    options = optionItem.getItems(config).toArray();
    if (chooserSource != null) {
      this.browseLabel = chooserSource
          .getString("IMAGE_OPTION_ITEM.BROWSE");
      this.noImageLabel = chooserSource
          .getString("IMAGE_OPTION_ITEM.NO_IMAGE");
      // When the lookup echoes the key back, the label falls back to the shared BindingSpec text.
      if ("IMAGE_OPTION_ITEM.BROWSE"
          .equals(browseLabel)) {
        this.browseLabel = BindingSpec.getInstance()
            .getString("IMAGE_OPTION_ITEM.BROWSE");
      }
      if ("IMAGE_OPTION_ITEM.NO_COLOR"
          .equals(noImageLabel)) {
        noImageLabel = BindingSpec.getInstance()
            .getString("IMAGE_OPTION_ITEM.NO_COLOR");
      }
    } else {
      this.browseLabel = BindingSpec.getInstance()
          .getString("IMAGE_OPTION_ITEM.BROWSE");
      this.noImageLabel = BindingSpec.getInstance()
          .getString("IMAGE_OPTION_ITEM.NO_IMAGE");
    }
    this.component = component;
    chooser = ChooserFactory.create(config,
        optionItem);
    // This runs last because buildPopup reads the options, both labels and the preferences set
    // above.
    buildPopup(rectangle);
  }
  
  public JPopupMenu getPopupMenu() {
    return popupMenu;
  }
  
  /**
   * A cancelled dialog (null file), a malformed URL or an I/O failure each set noImage and fire a
   * reset instead of a changed value.
   */
  public void chooseFile(final JPopupMenu menu) {
    File file = chooser
        .showDialog(JOptionPane
            .getFrameForComponent(component));
    if (file != null) {
      try {
        URL url = file.toURL();
        // The flag is cleared before the load, and the catch blocks set it again if loading
        // throws.
        noImage = false;
        fireChanged(optionItem
            .loadFromUrl(preferences, url));
      } catch (MalformedURLException e) {
        noImage = true;
        fireReset();
      } catch (IOException e) {
        noImage = true;
        fireReset();
      }
    } else {
      noImage = true;
      fireReset();
    }
  }
  
  private void buildPopup(Rectangle rectangle) {
    this.popupMenu = new JPopupMenu();
    JList list = new JList(options);
    // The renderer attribute is optional, but a value that is not a ListCellRenderer fails this
    // cast.
    ListCellRenderer renderer = (ListCellRenderer) preferences
        .getAttribute(optionItem.getRendererKey());
    if (renderer != null) {
      list.setCellRenderer(renderer);
      if (renderer instanceof GridCellRenderer) {
        GridCellRenderer gridCellRenderer = (GridCellRenderer) renderer;
        // The column count is the popup width divided by the cell width, truncated. For example,
        // width 200 and cellWidth 50 give 4 columns, so 10 options need ceil(10 / 4.0) = 3 rows.
        int columnCount = (int) (rectangle
            .getWidth() / gridCellRenderer.cellWidth);
        list.setVisibleRowCount((int) Math
            .ceil(options.length
                / (float) columnCount));
        // HORIZONTAL_WRAP fills each row left to right, so the row count set above shapes the
        // grid.
        list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
      }
    }
    popupMenu.setBackground(Color.WHITE);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.setBackground(Color.WHITE);
    list.setOpaque(false);
    popupMenu.add(list);
    BrowseMenuItem browseItem = new BrowseMenuItem(this,
        browseLabel);
    if (getBoolean(preferences,
        optionItem.getBrowseKey())) {
      popupMenu.addSeparator();
      popupMenu.add(browseItem);
    }
    // The empty value may be absent, in which case null is handed to the no-image item.
    if (getBoolean(preferences,
        optionItem.getEmptyAllowedKey())) {
      Object value = preferences.getAttribute(optionItem
          .getEmptyValueKey());
      popupMenu.addSeparator();
      popupMenu.add(new NoImageMenuItem(this, noImageLabel,
          value));
    }
    list.addMouseListener(new ListClickListener(this, list));
    list.addMouseMotionListener(new ListHoverListener(this,
        list));
    popupMenu.addPopupMenuListener(new PopupListener(this));
  }
  
  /**
   * Listeners are copied into an array first, so a listener that registers another during
   * notification does not disturb this loop. The builder's own popup is passed as the menu.
   */
  public void fireChanged(Object value) {
    if (!listeners.isEmpty()) {
      MenuValueListener[] array = new MenuValueListener[listeners
          .size()];
      listeners.toArray(array);
      for (int i = 0; i < array.length; i++) {
        MenuValueListener listener = array[i];
        listener.valueSelected(popupMenu, value);
      }
    }
  }
  
  public void fireReset() {
    if (!listeners.isEmpty()) {
      MenuValueListener[] array = new MenuValueListener[listeners
          .size()];
      listeners.toArray(array);
      for (int i = 0; i < array.length; i++) {
        MenuValueListener listener = array[i];
        listener.valueCleared();
      }
    }
  }
  
  /**
   * There is no removal, and the list keeps duplicates, so adding a listener twice notifies it
   * twice.
   */
  public void addListener(MenuValueListener listener) {
    listeners.add(listener);
  }
  
  /**
   * This unboxes the attribute directly. A missing key throws NullPointerException, and a
   * non-Boolean value throws ClassCastException.
   */
  static boolean getBoolean(final Config preferences,
      String key) {
    return ((Boolean) preferences.getAttribute(key))
        .booleanValue();
  }
  
  static JPopupMenu popupMenuOf(
      PopupMenuBuilder popupMenuBuilder) {
    return popupMenuBuilder.popupMenu;
  }
  
  /**
   * Returns the stored value, because a Java assignment yields the assigned value.
   */
  static boolean setNoImage(PopupMenuBuilder popupMenuBuilder,
      boolean noImage) {
    return popupMenuBuilder.noImage = noImage;
  }
  
  static Object[] optionsOf(PopupMenuBuilder popupMenuBuilder) {
    return popupMenuBuilder.options;
  }
  
  static boolean isNoImage(PopupMenuBuilder popupMenuBuilder) {
    return popupMenuBuilder.noImage;
  }
}
