/*
 * Swing action that aligns the view resolved from the triggering event, using the orientation and
 * mode byte fixed at construction.
 */
package app.graph;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OrientedAction extends AbstractAction {
  OrientedAction(ViewController owner, String name, boolean vertical, byte mode) {
    super(name);
    this.owner = owner;
    this.vertical = vertical;
    this.mode = mode;
  }

  public void actionPerformed(ActionEvent e) {
    owner.align(owner.viewOf(e), vertical, mode);
  }

  private final boolean vertical;
  private final byte mode;
  private final ViewController owner;
}
