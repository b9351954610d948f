package app.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

final class EmptyIcon implements Icon {

  private EmptyIcon() {
  }
  

  /**
     @return 18 (just as a number)
  */
  public int getIconHeight() { return 18; }


  /** 
      @return 18 (just as a number)
  */
  public int getIconWidth() { return 18; }


  /** sets the color, draws a rect, a line, another line, resets the color
   */
  public void paintIcon(Component c, Graphics g, int x, int y) {
    Color old = g.getColor();	
    g.setColor(FontUtil.getIconColor());
    // Draws a 10 by 10 square at offset 4, with a plus centred on (9, 9) whose arms span 7 to 11.
    g.drawRect(x +4, y +4, 10, 10);
    g.drawLine(x +7,y +9,x +11,y +9);
    g.drawLine(x +9,y +7,x +9,y +11);
    g.setColor(old);
  }
}
