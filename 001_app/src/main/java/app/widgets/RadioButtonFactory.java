/*
 * Supplies a radio button built for a given alias object.
 */
package app.widgets;

import javax.swing.JRadioButton;

interface RadioButtonFactory
{
  JRadioButton createButton(Object alias);
}
