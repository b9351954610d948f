package app.widgets;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.text.JTextComponent;

/**
 * Applies the new value of any property change to the editor through FontUtil. The property name
 * is not checked, so register this listener for a single property only.
 */
final class FontUpdateListener implements PropertyChangeListener
{
  /**
   * Text component to update.
   */
  private final JTextComponent editor;

  /**
   * Font handed to the update together with the new value.
   */
  private final Font standardEditorFont;

  /**
   * Create a new FontUpdateListener.
   *
   * @param editor The target to update when the property changes.
   * @param standardEditorFont The font handed to the update together with the new value.
   */
  FontUpdateListener(final JTextComponent editor,
                     final Font standardEditorFont)
  {
    this.editor = editor;
    this.standardEditorFont = standardEditorFont;
  }

  /**
   * Updates the font.
   *
   * @param evt property event whose new value is applied.
   */
  public void propertyChange(final PropertyChangeEvent evt)
  {
    FontUtil.applyFont
        (editor, evt.getNewValue(), standardEditorFont);
  }
}
