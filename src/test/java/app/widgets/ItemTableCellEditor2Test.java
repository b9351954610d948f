/*
 * Tests the colour cell editor. The component it returns holds a text field and a chooser button,
 * and stopping the edit parses the text into the option item's value; a colour picked with the
 * button reaches the item the same way. It also checks that a blocked editor refuses to stop, that
 * text which names no colour keeps the old value, and how colours are formatted.
 */
package app.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import org.junit.jupiter.api.Test;

class ItemTableCellEditor2Test {
  @Test
  void editsAColourCellAsTextAndByTheChooserButton() {
    ColorOptionItem item = new ColorOptionItem("color", "Colour");
    item.put(ColorOptionItem.ATTRIBUTE_FORMAT, ColorFormat.RGB);
    item.setValue(Color.RED);
    ItemTableCellEditor2 editor = new ItemTableCellEditor2(item, new MessageBundle(Map.of()));
    List<String> heard = new ArrayList<>();
    editor.addCellEditorListener(new CellEditorListener() {
      public void editingStopped(ChangeEvent e) { heard.add("stopped"); }
      public void editingCanceled(ChangeEvent e) { heard.add("canceled"); }
    });

    Container panel = (Container) editor.getTableCellEditorComponent(new JTable(1, 1), Color.BLUE, true, 0, 0);
    JTextField field = find(panel, JTextField.class);
    // With the RGB format the field shows the components as comma-separated numbers, 0,0,255 for
    // blue.
    assertEquals("0,0,255", field.getText());
    // Hex text is accepted on input even though the display format is RGB.
    field.setText("#00ff00");
    assertTrue(editor.stopCellEditing());
    assertEquals(Color.GREEN, editor.getCellEditorValue());
    assertEquals(Color.GREEN, item.getValue());

    // A colour chosen with the button becomes the cell's value and stops the editing.
    ColorChooserButton button = find(panel, ColorChooserButton.class);
    button.setColor(Color.YELLOW);
    // After the listener runs, the field shows yellow as 255,255,0 in the RGB format, and the
    // listener list gains a second stopped entry.
    new ColorCellChooserListener(editor).actionPerformed(new ActionEvent(button, 0, "choose"));
    assertEquals(Color.YELLOW, item.getValue());
    assertEquals("255,255,0", field.getText());
    assertEquals(List.of("stopped", "stopped"), heard);
  }

  @Test
  void aBlockedEditorRefusesToStopUntilCancelledAndTextsUseTheColourNames() {
    ColorOptionItem item = new ColorOptionItem("color", "Colour");
    item.put(ColorOptionItem.ATTRIBUTE_NAMES, Map.of(Color.RED, "red"));
    ItemTableCellEditor2 editor = new ItemTableCellEditor2(item, new MessageBundle(Map.of()));
    Container panel = (Container) editor.getTableCellEditorComponent(new JTable(1, 1), Color.BLUE, true, 0, 0);
    // setBlocked is static and takes the editor. While it is blocked, stopCellEditing returns
    // false, and cancelCellEditing ends that state.
    ItemTableCellEditor2.setBlocked(editor, true);
    assertFalse(editor.stopCellEditing());
    editor.cancelCellEditing();
    // A text that is no colour leaves the value as it was.
    find(panel, JTextField.class).setText("red-ish");
    assertTrue(editor.stopCellEditing());
    assertEquals(Color.BLUE, item.getValue());
    find(panel, JTextField.class).setText("red");
    assertTrue(editor.stopCellEditing());
    assertEquals(Color.RED, item.getValue());

    // A colour listed in the names map formats as its name. Blue has no entry, and with no format
    // set on this item it comes out as lowercase hex, #0000ff.
    assertEquals("red", ItemTableCellEditor2.formatColor(Color.RED, item));
    assertEquals("#0000ff", ItemTableCellEditor2.formatColor(Color.BLUE, item));
  }

  /**
   * Searches only the direct children of the container, and fails the test with the wanted type
   * when none of them matches.
   */
  private static <T> T find(Container c, Class<T> type) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) {
        return type.cast(child);
      }
    }
    throw new AssertionError(type);
  }
}
