/*
 * Shows a one-item context menu offering the help action stored under the HELP_ACTION_KEY client
 * property of whichever component was clicked. A popup trigger on any mouse callback opens the
 * menu, and the single menu item, created once and reused, is relabelled with the action's name
 * each time. Choosing the item re-fires the stored action with the original event source and the
 * action's command key.
 */
package app.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Default popup handler. On a popup trigger, shows a popup with the help
 * action stored in the component's client properties.
 */
final class HelpPopupHandler implements MouseListener, ActionListener {

    /** 帮助标准菜单项 */
    private JMenuItem menuItem;
    
    /** 弹出式菜单 */
    private JPopupMenu popupMenu;
    
    /** 帮助活动 */
    private Action helpAction;
    
    /** 活动源 */
    private Object source;
    
    public HelpPopupHandler() {
        menuItem = new JMenuItem();
        menuItem.addActionListener(this);
        popupMenu = new JPopupMenu();
        popupMenu.add(menuItem);
    }

    /**
     * 方法重写 - 实现 java.awt.event.MouseListener 接口
     */
    public void mouseClicked(MouseEvent event) {
        // Which mouse event counts as a popup trigger differs by platform, so every mouse callback
        // checks isPopupTrigger.
        if (event.isPopupTrigger()) {
            showPopup(event);
        }
    }

    public void mouseEntered(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
        }
    }

    public void mouseExited(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
        }
    }

    public void mousePressed(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
        }
    }

    public void mouseReleased(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
        }
    }

    public void showPopup(MouseEvent event) {
        // Source and action are kept in fields because actionPerformed runs later, from the menu
        // item, and must use the component that opened the popup.
        source = event.getSource();
        // The clicked component must be a JComponent whose HELP_ACTION_KEY property holds an
        // Action with a String name.
        helpAction = (Action) ((JComponent) event.getComponent())
                .getClientProperty("HELP_ACTION_KEY");
        menuItem.setText((String) helpAction.getValue(Action.NAME));
        popupMenu.show(event.getComponent(), event.getX(), event.getY());
    }

    public void actionPerformed(ActionEvent e) {
        helpAction.actionPerformed(new ActionEvent(source,
                ActionEvent.ACTION_PERFORMED, (String) helpAction.getValue(Action.ACTION_COMMAND_KEY)));
    }
}
