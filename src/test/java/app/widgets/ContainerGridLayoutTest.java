/*
 * Tests a grid layout that creates child layouts for nested panels and shares column widths with
 * them, so cells in the same column line up across nesting levels. It also checks that a plain
 * string constraint is refused.
 */
package app.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;

class ContainerGridLayoutTest {
  private static JLabel label(int width) {
    JLabel label = new JLabel();
    label.setPreferredSize(new Dimension(width, 20));
    return label;
  }

  private static GridBagConstraints cell(int x, int y, int width) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = x;
    c.gridy = y;
    c.gridwidth = width;
    return c;
  }

  @Test
  void nestedPanelsShareTheFirstColumnSoTheSecondColumnsLineUp() {
    ContainerGridLayout layout = new ContainerGridLayout();
    JPanel outer = new JPanel(layout);
    JPanel nested = new JPanel(layout.createChildLayout());
    nested.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
    JLabel inner = label(30);
    nested.add(label(80), cell(0, 0, 1));
    nested.add(inner, cell(1, 0, 1));

    GridBagConstraints first = cell(0, 0, 1);
    first.insets = new Insets(0, 4, 0, 2);
    JLabel second = label(30);
    outer.add(label(60), new ContainerConstraint(first));
    outer.add(second, new ContainerConstraint(cell(1, 0, 1)));
    // A gridwidth of 2 makes the nested panel span both outer columns, so its own columns are
    // measured against the shared ones.
    outer.add(nested, new ContainerConstraint(cell(0, 1, 2)));

    // the first column is the nested inset and the widest first-column label: 10 + 80
    assertEquals(120, layout.preferredLayoutSize(outer).width);
    outer.setSize(120, 40);
    outer.doLayout();
    // The second column starts at 90 in the outer panel, and also in the nested panel once the
    // nested panel's own x is added, so both line up. The preferred width of 120 is those 90 plus
    // the 30-wide second label.
    assertEquals(90, second.getX());
    assertEquals(90, nested.getX() + inner.getX());

    // A string constraint such as "north" is rejected with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> outer.add(label(5), "north"));
  }
}
