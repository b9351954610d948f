/*
 * Swing action listener that ignores the event and asks its NodeInfo to refresh on every action.
 */
package app.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {

  private final NodeInfo info;

  ActionForwarder(NodeInfo info) {
    this.info = info;
  }

  public void actionPerformed(ActionEvent e) {
    info.refresh();
  }
}
