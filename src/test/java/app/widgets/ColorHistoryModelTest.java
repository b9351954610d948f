/*
 * Checks that a colour history capped at three moves a re-added colour to the end instead of
 * storing it twice, and drops the oldest entry when a new colour goes past the cap.
 */
package app.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.List;
import org.junit.jupiter.api.Test;

class ColorHistoryModelTest {
  @Test
  void recentColorsKeepTheNewestLastWithoutDuplicatesAndDropTheOldestPastCapacity() {
    ColorHistoryModel history = new ColorHistoryModel(3, List.of(Color.RED, Color.GREEN, Color.BLUE));
    history.addColor(Color.RED);
    assertEquals(List.of(Color.GREEN, Color.BLUE, Color.RED), colors(history));
    // BLACK makes four entries, so GREEN, now the oldest, is dropped.
    history.addColor(Color.BLACK);
    assertEquals(List.of(Color.BLUE, Color.RED, Color.BLACK), colors(history));
  }

  private static List<Color> colors(ColorHistoryModel history) {
    return java.util.stream.IntStream.range(0, history.getSize()).mapToObj(history::getColor).toList();
  }
}
