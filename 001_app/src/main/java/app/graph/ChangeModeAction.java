/*
 * Swing action that, when fired, switches the controller to mode 2 for the target the controller
 * resolves from the event.
 */
package app.graph;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ChangeModeAction extends AbstractAction {

    private final ViewController controller;

    ChangeModeAction(ViewController controller, String name) {
        super(name);
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent ev) {
        controller.setMode((byte) 2, controller.targetOf(ev));
    }
}
