package app.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import org.junit.jupiter.api.Test;

class OptionTablesTest {
  @Test
  void tableCellEditorEditsLeavesWithTheEditorRegisteredUnderTheirKey() {
    ItemAttributes size = new ItemAttributes("size", "Size");
    size.setValue("12");
    OptionLeaf leaf = new OptionLeaf(size, false);
    ItemTableCellEditor cellEditor = new ItemTableCellEditor(null);
    FileChooserEditor fileEditor = new FileChooserEditor();
    cellEditor.registerEditor(size, fileEditor);
    List<String> heard = new ArrayList<>();
    cellEditor.addCellEditorListener(new CellEditorListener() {
      public void editingStopped(ChangeEvent e) { heard.add("stopped"); }
      public void editingCanceled(ChangeEvent e) { heard.add("canceled"); }
    });

    Component component = cellEditor.getTableCellEditorComponent(new JTable(), leaf, true, 0, 2);
    assertSame(leaf, fileEditor.getItemEditor());
    assertEquals("12", FileChooserEditor.getPathField(fileEditor).getText());
    assertTrue(component instanceof JComponent);
    assertTrue(cellEditor.stopCellEditing());
    assertEquals(List.of("stopped"), heard);

    OptionLeaf unknown = new OptionLeaf(new ItemAttributes("other", "Other"), false);
    assertNull(cellEditor.getTableCellEditorComponent(new JTable(), unknown, true, 0, 2));
    assertNull(cellEditor.getTableCellEditorComponent(new JTable(), new OptionGroupItem(size), true, 0, 2));
  }

  @Test
  void aCellEditorWithNothingToPickStillStops() throws Exception {
    Configurable option = new Configurable(new IconRegistry());
    option.put("IconOptionItem.ALLOW_BROWSE", Boolean.FALSE);
    option.put("IconOptionItem.ALLOW_EMPTY_ICON", Boolean.FALSE);
    TableCellEditorImpl editor = new TableCellEditorImpl(option, new MessageBundle(Map.of()));
    editor.getTableCellEditorComponent(new JTable(1, 1), "v", true, 0, 0);
    SwingUtilities.invokeAndWait(() -> { }); // the popup that it asks for opens first
    assertTrue(editor.stopCellEditing());
  }

  @Test
  void groupRowsOpenAndCloseWithTheGroupsSelection() {
    ItemAttributes groupAttributes = new ItemAttributes("group", "Group");
    OptionGroupItem group = new OptionGroupItem(groupAttributes);
    group.registerItem(new OptionLeaf(new ItemAttributes("a", "A"), false));
    group.registerItem(new OptionLeaf(new ItemAttributes("b", "B"), false));
    ItemTableModel model = new ItemTableModel(List.of(group, new OptionLeaf(new ItemAttributes("c", "C"), false)));
    ResizableHeader table = new ResizableHeader(model);
    assertEquals(4, model.getRowCount());

    table.getSelectionModel().setSelectionInterval(0, 0);
    new ToggleRowFlagAction(false).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
    assertFalse(group.isSelected());
    assertEquals(2, model.getRowCount());
    assertEquals(0, table.getSelectedRow());

    model.setValueAt("new", 1, 2);
    assertEquals("new", ((OptionLeaf) model.getValueAt(1, 2)).getConfig().getValue());
  }

  @Test
  void pageEditorShowsOneUntitledOptionBareAndSeveralInTabs() {
    EditorFactory factory = new EditorFactory() {
      public Item createItem(ItemAttributes attributes) {
        return new CheckBoxEditor(attributes, attributes.getTitle());
      }
      public MessageBundle getMessages() {
        return new MessageBundle(Map.of("A", "Tab A"));
      }
    };
    ItemAttributes untitled = new ItemAttributes("x", "");
    PageEditor single = new PageEditor(new Localization("page", List.of(untitled), 300), factory);
    assertTrue(single.getComponent() instanceof javax.swing.JCheckBox);
    assertEquals(300, single.getComponent().getPreferredSize().width);
    assertEquals("page", untitled.get(ItemAttributes.GROUP));

    PageEditor tabs = new PageEditor(new Localization("page", List.of(new ItemAttributes("a", "A"), new ItemAttributes("b", "B")), 0), factory);
    JTabbedPane pane = (JTabbedPane) tabs.getComponent();
    assertEquals("Tab A", pane.getTitleAt(0));
    assertEquals("B", pane.getTitleAt(1));
    assertSame(tabs, pane.getClientProperty("DefaultEditor.editor"));
  }

  @Test
  void iconPopupOffersTheChoicesAndTheEmptyValue() {
    IconRegistry icons = new IconRegistry();
    icons.setIcon(new EmptyIconForTest());
    Configurable option = new Configurable(icons);
    option.put("IconOptionItem.ALLOW_BROWSE", Boolean.FALSE);
    option.put("IconOptionItem.ALLOW_EMPTY_ICON", Boolean.TRUE);
    option.put("IconOptionItem.EMPTY_ICON_VALUE", "none");
    List<Object> picked = new ArrayList<>();
    PopupMenuBuilder builder = new PopupMenuBuilder(option, Strategy.FOR_CONFIGURABLE, new JLabel(), new Rectangle(0, 0, 100, 20), new MessageBundle(Map.of("IMAGE_OPTION_ITEM.NO_IMAGE", "No image")));
    builder.addListener(new MenuValueListener() {
      public void valueSelected(JPopupMenu popup, Object value) { picked.add(value); }
      public void valueCleared() { picked.add("cleared"); }
    });
    assertEquals(1, PopupMenuBuilder.optionsOf(builder).length);
    JMenuItem noImage = (JMenuItem) builder.getPopupMenu().getComponent(2);
    assertEquals("No image", noImage.getText());
    noImage.doClick();
    assertEquals(List.of("none"), picked);
    assertTrue(PopupMenuBuilder.isNoImage(builder));
  }

  @Test
  void compositeRendererShowsTheUnsetMarkerAsEmpty() {
    CompositeCellRenderer renderer = new CompositeCellRenderer();
    JTable table = new JTable(1, 1);
    JLabel shown = (JLabel) renderer.getTableCellRendererComponent(table, Config.NO_VALUE, false, false, 0, 0);
    assertEquals("", shown.getText());
    renderer.setTableRenderer(new DefaultTableCellRenderer());
    shown = (JLabel) renderer.getTableCellRendererComponent(table, "v", false, false, 0, 0);
    assertEquals("v", shown.getText());
  }

  @Test
  void fileOptionsAddAndStripTheFileProtocolWhenAsked() {
    Config option = new Config("");
    option.put("FileOptionItem.prefixFileProtocol", Boolean.TRUE);
    FileItemEditor editor = new FileItemEditor(option, null, "pick");
    FileOptionAction action = new FileOptionAction(editor);
    assertEquals("file:///tmp/a", action.addFileProtocol("/tmp/a"));
    assertEquals("  ", action.addFileProtocol("  "));
    assertEquals("/tmp/a", action.stripFileProtocol("file:///tmp/a"));

    FileChooserEditor cellEditor = new FileChooserEditor();
    cellEditor.setItemEditor(editor);
    assertEquals("/tmp/b", cellEditor.stripFileProtocol("file:///tmp/b"));
    option.put("FileOptionItem.prefixFileProtocol", Boolean.FALSE);
    assertEquals("file:///tmp/b", cellEditor.stripFileProtocol("file:///tmp/b"));

    editor.getTextField().setText("/tmp/c");
    for (java.awt.event.KeyListener l : editor.getTextField().getKeyListeners()) {
      l.keyPressed(new java.awt.event.KeyEvent(editor.getTextField(), java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
    }
    assertEquals("/tmp/c", option.getValue());
  }

  @Test
  void colourDropdownTakesTheColourClickedInItsPalette() {
    Config option = new Config(Color.RED);
    option.put(Constants.ITEMS, new Object[] {Color.RED, Color.GREEN, Color.BLUE});
    DropdownEditor editor = new DropdownEditor(option);
    SelectorComboBox palette = new SelectorComboBox(new javax.swing.JComboBox(new Object[] {Color.RED, Color.GREEN, Color.BLUE}), ColorFormat.HEX, null);
    palette.addActionListener(new SelectedItemListener(editor));
    palette.dispatchEvent(new MouseEvent(palette, MouseEvent.MOUSE_MOVED, 0, 0, 20, 5, 0, false));
    assertEquals(Color.GREEN, SelectorComboBox.getHoverColor(palette));
    assertEquals("#00ff00", palette.getToolTipText());
    palette.dispatchEvent(new MouseEvent(palette, MouseEvent.MOUSE_CLICKED, 0, 0, 40, 5, 1, false));
    assertEquals(Color.BLUE, editor.getValue());
    assertEquals(1, DropdownEditor.getPopupState(editor));
    editor.endEditing();
    assertEquals(Color.BLUE, option.getValue());
  }

  private static final class EmptyIconForTest implements javax.swing.Icon {
    public int getIconWidth() { return 8; }
    public int getIconHeight() { return 8; }
    public void paintIcon(Component c, java.awt.Graphics g, int x, int y) { }
  }
}
