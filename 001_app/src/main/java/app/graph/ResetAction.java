/*
 * Action that calls the owner's select with mode byte 0 on the view resolved from the triggering
 * event.
 */
package app.graph;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction {
  ResetAction(ViewController owner, String name) {
    super(name);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.select((byte) 0, owner.viewOf(e));
  }

  private final ViewController owner;
}
