/*
 * Tests a filter that passes an editor only when it edits the given source option and holds the
 * wanted value, and passes a list when any of its nested items passes. A reversed filter inverts
 * every answer, and the filter reports its source option through collectInto.
 */
package app.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import org.junit.jupiter.api.Test;

class ValueMatchFilterTest {
  /**
   * Builds a segment list with no component from the given items, so lists can be nested inside
   * one another.
   */
  private static PathSegmentList listOf(Item... items) {
    PathSegmentList list = new PathSegmentList() {
      public JComponent getComponent() {
        return null;
      }
    };
    for (Item item : items) {
      list.registerItem(item);
    }
    return list;
  }

  @Test
  void anEditorOfTheSourceOptionPassesWhenItHoldsTheValue() {
    Config source = new Config(Boolean.TRUE);
    CheckBoxEditor editor = new CheckBoxEditor(source, "on");
    CheckBoxEditor other = new CheckBoxEditor(new Config(Boolean.TRUE), "other");
    ValueMatchFilter filter = new ValueMatchFilter(null, false, source, Boolean.TRUE);

    assertTrue(filter.matches(editor));
    assertFalse(filter.matches(other));
    editor.setValue(Boolean.FALSE);
    assertFalse(filter.matches(editor));
    // The nested editor of source still holds TRUE, so the outer list passes even though its
    // direct item other fails.
    assertTrue(filter.matches(listOf(other, listOf(new CheckBoxEditor(source, "again")))));
    assertFalse(filter.matches(listOf()));

    List<Object> sources = new ArrayList<>();
    filter.collectInto(sources);
    assertEquals(List.of(source), sources);
  }

  @Test
  void aReversedFilterInvertsEveryAnswer() {
    Config source = new Config(null);
    // When reversed, the source editor holding null fails, while an editor of another option and
    // an empty list both pass.
    ValueMatchFilter filter = new ValueMatchFilter(null, true, source, null);
    assertFalse(filter.matches(new CheckBoxEditor(source, "on")));
    assertTrue(filter.matches(new CheckBoxEditor(new Config(null), "other")));
    assertTrue(filter.matches(listOf()));
  }
}
