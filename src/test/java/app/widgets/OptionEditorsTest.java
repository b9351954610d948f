/*
 * Tests the option editors and their helpers. Each editor holds a pending value that follows its
 * widget and reaches the option only on commit or Enter, while changes made to the option flow
 * back into the widget. Further tests cover number documents and formatters that reject
 * non-numeric or out-of-range text, filters that combine two item filters, and listeners that
 * switch an editor's enabled state and mirror it onto a component.
 */
package app.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import org.junit.jupiter.api.Test;

class OptionEditorsTest {
  @Test
  void checkBoxEditorTakesTheClickAndCommitsItToTheOption() {
    Config option = new Config(Boolean.FALSE);
    CheckBoxEditor editor = new CheckBoxEditor(option, "on");
    List<Object> heard = new ArrayList<>();
    // The listener hears the new value as soon as the box is clicked, before any commit.
    editor.addListenerFor("value", e -> heard.add(e.getNewValue()));

    CheckBoxEditor.getCheckBox(editor).doClick();
    assertEquals(Boolean.TRUE, editor.getValue());
    assertEquals(List.of(Boolean.TRUE), heard);
    // The option keeps FALSE until commit copies the editor's value into it.
    assertEquals(Boolean.FALSE, option.getValue());
    editor.commit();
    assertEquals(Boolean.TRUE, option.getValue());

    // Setting the option directly updates the check box, so the link runs both ways.
    option.setValue(Boolean.FALSE);
    assertFalse(CheckBoxEditor.getCheckBox(editor).isSelected());
  }

  @Test
  void comboEditorFollowsTheSelectionAndTheOptionsChoices() {
    Config option = new Config("b");
    option.put(Constants.ITEMS, new Object[] {"a", "b", "c"});
    ComboEditor editor = new ComboEditor(option);
    JComboBox combo = ComboEditor.getComboBox(editor);
    assertEquals("b", combo.getSelectedItem());

    combo.setSelectedItem("c");
    assertEquals("c", editor.getValue());
    editor.commit();
    assertEquals("c", option.getValue());

    // Replacing the ITEMS array rebuilds the combo's list; c is among the new items, so it stays
    // selected.
    option.put(Constants.ITEMS, new Object[] {"c", "d"});
    assertEquals(2, combo.getItemCount());
    assertEquals("c", combo.getSelectedItem());

    ListCellRenderer renderer = new DefaultListCellRenderer();
    option.put(Constants.LIST_RENDERER, renderer);
    // The LIST_RENDERER put on the option is passed through to the editor's renderer as its inner
    // list renderer.
    assertSame(renderer, editor.getRenderer().getListRenderer());
  }

  @Test
  void integerEditorCommitsTypedNumbersAndRefusesOthers() {
    Props option = new Props(5);
    option.put(PropertyMap.MINIMUM, 0);
    option.put(PropertyMap.MAXIMUM, 10);
    // MINIMUM and MAXIMUM bound the accepted numbers, 0 to 10 here.
    NumberEditor editor = new NumberEditor(option, null, null);
    JTextField field = SliderEditor.getTextField(editor);
    assertEquals("5", field.getText());

    field.setText("7");
    // Enter commits the text straight to the option and moves the slider to match.
    pressEnter(field);
    assertEquals(7, option.getValue());
    assertEquals(7, NumberEditor.getSlider(editor).getValue());

    // 42 is above the maximum of 10, so Enter leaves the option at 7 and resets the field text to
    // 7.
    field.setText("42");
    pressEnter(field);
    assertEquals(7, option.getValue());
    assertEquals("7", field.getText());
  }

  @Test
  void doubleEditorRoundsToItsPrecision() {
    Props option = new Props(0.5);
    option.put(PropertyMap.MINIMUM, 0.0);
    option.put(PropertyMap.MAXIMUM, 10.0);
    // A PRECISION of 2 keeps two decimals, so 3.14159 becomes 3.14, and the integer slider shows
    // that value times 100, which is 314.
    option.put(Props.PRECISION, 2);
    NumberEditor editor = new NumberEditor(option, null, null);
    JTextField field = SliderEditor.getTextField(editor);

    field.setText(String.format("%.5f", 3.14159));
    pressEnter(field);
    assertEquals(3.14, ((Number) option.getValue()).doubleValue(), 1e-9);
    assertEquals(314, NumberEditor.getSlider(editor).getValue());
  }

  @Test
  void sliderMovesReachTheEditorOnceTheyStop() {
    Props option = new Props(1);
    option.put(PropertyMap.MINIMUM, 0);
    option.put(PropertyMap.MAXIMUM, 10);
    NumberEditor editor = new NumberEditor(option, null, null);
    // While the slider is adjusting, its value shows in the field at once but reaches the editor
    // only when adjusting ends.
    NumberEditor.getSlider(editor).setValueIsAdjusting(true);
    NumberEditor.getSlider(editor).setValue(4);
    assertEquals("4", SliderEditor.getTextField(editor).getText());
    assertEquals(1, editor.getValue());
    NumberEditor.getSlider(editor).setValueIsAdjusting(false);
    assertEquals(4, editor.getValue());
  }

  @Test
  void restrictedNumberFieldsTakeOnlyNumberCharacters() throws Exception {
    TextDocument integers = new TextDocument();
    integers.setRestricted(true);
    integers.insertString(0, "-12", null);
    // With restriction on, a leading minus is taken, but a letter and a minus after the first
    // position are refused, leaving -12.
    integers.insertString(3, "a", null);
    integers.insertString(3, "-", null);
    assertEquals("-12", integers.getText(0, integers.getLength()));

    LimitedDocument numbers = new LimitedDocument(new java.text.DecimalFormat("0.00"));
    numbers.setNumeric(true);
    // The separator comes from the default locale, so the inserted text is a valid decimal
    // wherever the test runs.
    char separator = new java.text.DecimalFormatSymbols().getDecimalSeparator();
    numbers.insertString(0, "1" + separator + "5", null);
    // A letter is refused even at position 0.
    numbers.insertString(0, "x", null);
    assertEquals("1" + separator + "5", numbers.getText(0, numbers.getLength()));
  }

  @Test
  void formattersParseValidTextAndRefuseTheRest() {
    IntegerFormatter integers = new IntegerFormatter(0, 100);
    // Surrounding spaces are trimmed and empty text gives null. Letters, or a value above the
    // maximum of 100, throw NumberFormatException.
    assertEquals(12, integers.parse(" 12 ", Integer.class));
    assertNull(integers.parse("", Integer.class));
    assertThrows(NumberFormatException.class, () -> integers.parse("abc", Integer.class));
    assertThrows(NumberFormatException.class, () -> integers.parse("101", Integer.class));
    assertEquals("7", integers.format(7, Integer.class));

    // With a range of -1 to 1, the text 2 is rejected, and characters left after the number make
    // the whole text invalid.
    NumberFormatter numbers = new NumberFormatter(new java.text.DecimalFormat("0.0"), -1, 1);
    assertEquals("0.5", numbers.format(0.5, Double.class));
    assertThrows(NumberFormatException.class, () -> numbers.parse("0.5x", Double.class));
    assertThrows(NumberFormatException.class, () -> numbers.parse("2", Double.class));

    // The default formatter parses text into the requested type and formats a string as itself.
    app.format.Formatter plain = app.format.Formatters.getDefault();
    assertEquals(3.5, plain.parse("3.5", Double.class));
    assertEquals("x", plain.format("x", String.class));
  }

  @Test
  void filtersCombineUnderEachOfTheirNames() {
    Item a = () -> new JLabel("a");
    Item b = () -> new JLabel("b");
    // isA overrides accepts and isB overrides matches, so the combined filters are exercised
    // through both method names.
    ItemFilter isA = new ItemFilter() {
      public boolean accepts(Item item) {
        return item == a;
      }
    };
    ItemFilter isB = new ItemFilter() {
      public boolean matches(Item item) {
        return item == b;
      }
    };
    ItemFilter and = new AndFilter(new Predicate(isA), new Predicate(isB));
    ItemFilter xor = new XorFilter(new Predicate(isA), new Predicate(isB));
    ItemFilter union = new UnionFilter(new FilterGroup(isA), new FilterGroup(isB));
    ItemFilter notA = new ExclusionFilter(new FilterGroup(isA));

    // a cannot pass both filters, so AND rejects it, while XOR and the union accept a and b, each
    // of which passes exactly one of the filters.
    assertFalse(and.matches(a));
    assertTrue(xor.accepts(a) && xor.accepts(b));
    assertTrue(union.matches(a) && union.matches(b));
    // The exclusion built on isA reports b as excluded, rejects b and accepts a.
    assertTrue(notA.isExcluded(b));
    assertFalse(notA.accepts(b));
    assertTrue(notA.accepts(a));
  }

  @Test
  void valueListenersEnableTheirEditor() {
    Config option = new Config(Boolean.FALSE);
    CheckBoxEditor editor = new CheckBoxEditor(option, "x");
    Config watched = new Config("none");
    // The weak listener disables the editor while the watched value equals none and enables it
    // otherwise, and disabling also reaches the check box.
    watched.addListenerFor("value", new WeakValueListener(editor, "none", false));
    watched.setValue("some");
    assertTrue(editor.isEnabled());
    watched.setValue("none");
    assertFalse(editor.isEnabled());
    assertFalse(CheckBoxEditor.getCheckBox(editor).isEnabled());

    JLabel panel = new JLabel();
    // Once registered with the editor, the state listener copies each change of the editor's
    // enabled state onto the label.
    ChooserStateListener state = new ChooserStateListener(panel);
    state.register(editor);
    editor.setEnabled(true);
    assertTrue(panel.isEnabled());
    editor.setEnabled(false);
    assertFalse(panel.isEnabled());
  }

  /**
   * Calls each key listener directly with an Enter key press, so neither focus nor the event queue
   * is involved.
   */
  private static void pressEnter(JTextField field) {
    KeyEvent enter = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
    for (KeyListener listener : field.getKeyListeners()) {
      listener.keyPressed(enter);
    }
  }
}
