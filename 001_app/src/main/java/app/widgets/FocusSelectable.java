/*
 * Lets a component select a range of its content or all of it.
 */
package app.widgets;

interface FocusSelectable
{
  void selectRange(int start, int end);

  void selectAll();
}
