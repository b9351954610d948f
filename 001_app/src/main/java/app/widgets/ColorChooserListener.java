/*
 * Keeps the chooser's color as it stood at the last action event.
 */
package app.widgets;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JColorChooser;

class ColorChooserListener
    implements
    ActionListener,
    Serializable
{
  
  JColorChooser chooser;
  Color          color;
  
  ColorChooserListener(final JColorChooser c)
  {
    chooser = c;
  }
  
  public void actionPerformed(final ActionEvent e)
  {
    color = chooser.getColor();
  }
  
  /**
   * Null until the first actionPerformed; later chooser changes appear here only after another
   * action.
   */
  public Color getColor()
  {
    return color;
  }
}
