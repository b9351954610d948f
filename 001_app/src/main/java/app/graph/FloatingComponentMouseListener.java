/*
 * Routes mouse input over a graph view first to Swing components floating above it, then to an
 * optional delegate tool, but only if the floating component did not consume the event. Each
 * handler refreshes the hover target through findTarget, which hit-tests the registered floating
 * components in list order. It then lets the hovered or pressed target handle the event and
 * updates the view cursor. A press makes the hovered target active until matching releases bring
 * pressDepth back to zero, so drags and releases keep reaching it. redispatch sets the dispatching
 * flag so nested exit and wheel callbacks are ignored.
 */
package app.graph;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

final class FloatingComponentMouseListener extends InputTool implements MouseWheelListener {
  private Cursor currentCursor;

  private MouseTarget hoverView; // current floating components under mouse or null

  private MouseTarget activeView; // floating component that received the press, or null

  private int pressDepth; // number of presses before releases (to create exact 1-1 for press-release)

  private List floatingComponents;

  public FloatingComponentMouseListener() {
    this(null);
  }

  public FloatingComponentMouseListener(InputTool delegate) {
    floatingComponents = new ArrayList();
    this.delegate = delegate;
    if (delegate!=null)
      delegate.setEnabled(false);
    // Both this tool and the delegate start disabled; the delegate receives events only when the
    // handlers below forward them.
    setEnabled(false);
  }

  public void addFloating(JComponent component, AffineTransform tr) {
    floatingComponents.add(new FloatingComponent(component, tr));
  }

  public void removeFloating(JComponent component) {
    // The wrapper is found through the FC_KEY client property, and that property is cleared only
    // when the wrapper was actually in the list.
    FloatingComponent fc = (FloatingComponent)component.getClientProperty(FC_KEY);
    if (floatingComponents.remove(fc)) {
      component.putClientProperty(FC_KEY, null);
    }
  }

  static final String FC_KEY = "FloatingJComponent.Instance";

  public void activate(boolean activate) {
    super.activate(activate);

    if (activate) {
      floatingLayer = FloatingLayer.attach(view.getOwnerPane());
      return;
    }

    // Deactivation drops all hover, press and cursor state, so a later activation starts with no
    // target and a fresh cursor comparison.
    hoverView = activeView = null;
    currentCursor = null;
    pressDepth=0;

    if (floatingLayer != null) {
      floatingLayer.detach(view.getOwnerPane());
      floatingLayer = null;
    }
  }

  public void mouseMoved(MouseEvent e) {
    updateHover(e);

    if (hoverView!=null) {
      hoverView.handle(e);
    }

    updateCursor();

    if (delegate!=null && !e.isConsumed()) {
      delegate.mouseMoved(e);
    }
  }

  public void mouseReleased(MouseEvent e) {
    updateHover(e);

    // Releases with no tracked press reach no target; the active target survives until the last
    // nested release, e.g. two presses then one release leave pressDepth at 1 and activeView set.
    if (pressDepth>0) {

      if (activeView!=null) {
        activeView.handle(e);
      }

      pressDepth--;
      if (pressDepth==0)
        activeView = null;
    }
    updateCursor();

    if (delegate!=null && !e.isConsumed()) {
      delegate.mouseReleased(e);
    }
  }

  public void mouseDragged(MouseEvent e) {
    updateHover(e);
    if (activeView!=null) {
      activeView.handle(e);
    }
    
    updateCursor();

    if (delegate!=null && !e.isConsumed()) {
      delegate.mouseDragged(e);
    }
  }

  public void mousePressed(MouseEvent e) {
    updateHover(e);

    if (hoverView!=null) {
      // Only the first press of a nested sequence picks the active target; further presses while a
      // button is held keep the original one.
      if (pressDepth==0)
        activeView = hoverView;

      pressDepth++;
      activeView.handle(e);
    }

    updateCursor();

    if (delegate!=null && !e.isConsumed()) {
      delegate.mousePressed(e);
    }
  }

  public void mouseClicked(MouseEvent e) {
    updateHover(e);

    if (activeView!=null)
      activeView.handle(e);
    else if (hoverView!=null)
      hoverView.handle(e);
    
    updateCursor();

    if (delegate!=null && !e.isConsumed()) {
      delegate.mouseClicked(e);
    }
  }

  public void mouseEntered(MouseEvent e) {
    updateHover(e);
    updateCursor();

    if (delegate!=null) {
      delegate.mouseEntered(e);
    }
  }

  private boolean dispatching;

  public void mouseExited(MouseEvent e) {
    // Exit events produced while redispatch is running are ignored, so dispatching into a child
    // component does not clear the hover target.
    if (!dispatching) {
      if (hoverView!=null) {
        hoverView.handle(e);
        view.setToolTipText(null);
        hoverView = null;
      }
      updateCursor();

      if (delegate!=null) {
        delegate.mouseExited(e);
      }
    }
  }

  private void updateCursor() {
    Cursor cursor;
    if (activeView != null)
      cursor = activeView.cursor();
    else if (hoverView != null)
      cursor = hoverView.cursor();
    else cursor = null;

      // setViewCursor is called only when the chosen cursor differs by identity from the last one
      // set.
      if (cursor != currentCursor) {
        view.setViewCursor(cursor);
        currentCursor = cursor;
      }
  }

  private MouseTarget findTarget(MouseEvent e, MouseTarget currentTarget) {
    if (!floatingComponents.isEmpty()) {
      for (int i=0; i<floatingComponents.size();i++) {
        FloatingComponent fc = (FloatingComponent)floatingComponents.get(i);
        JComponent comp = fc.componentAt(viewX(e.getX()), viewY(e.getY()));

        if (comp!=null) {
          // Returning the same target object for the same component keeps updateHover's identity
          // check from firing exit and enter on every move within one component.
          if (!(currentTarget instanceof FloatingTarget) ||
              currentTarget.component()!=comp) {
            return new FloatingTarget(this, fc, comp);
          }
          else return currentTarget;
        }        
      }
    }
    return null;
  }

  static final JComponent deepestComponentAt(JComponent parent, int x, int y) {
    // Descends with getComponentAt, shifting the point into each child's coordinates; e.g. (30,20)
    // over a child at (10,5) continues as (20,15), and it stops when a component returns itself.
    for(Component child = parent;;) {
      Component nextChild = child.getComponentAt(x,y);
      if (child == nextChild) {
        return child instanceof JComponent ? (JComponent)child : null;
      }

      if (nextChild == null)
        return null;

      x -= nextChild.getX();
      y -= nextChild.getY();

      child = nextChild;
    }
  }

  private void updateHover(MouseEvent event) {
    MouseTarget target = findTarget(event, hoverView);

    // The old target gets a synthetic exit before the new one gets an enter, with the view tooltip
    // cleared between them.
    if (target!=hoverView) {
      if (hoverView!=null) {
        hoverView.handle(event, MouseEvent.MOUSE_EXITED);
      }

      view.setToolTipText(null);
      hoverView = target;
      if (hoverView!=null)
        hoverView.handle(event, MouseEvent.MOUSE_ENTERED);
    }
  }

  private FloatingLayer floatingLayer;
  private InputTool delegate;

  public void mouseWheelMoved(MouseWheelEvent e) {
    if (!dispatching && hoverView!=null)
      hoverView.handle(e);
  }

  public void setActiveView(GraphContext view) {
    super.setActiveView(view);
    if (delegate!=null)
      delegate.setActiveView(view);
  }


  /**
   * redispatches mouse event to given component and synchronizes the tooltip text associated
   * with the view
   * @param c component to redispatch to
   * @param event event that belongs to
   * @param x location relative to component to be dispatched at
   * @param y
   * @param id
   */
  protected void redispatch(Component c, MouseEvent event, int x, int y, int id) {
    // The previous flag is restored in finally rather than set to false, so nested calls keep the
    // outer state even if dispatch throws.
    boolean old = dispatching;
    dispatching = true;
    try {

    // fire event
    MouseEvent newe;
    if (event instanceof MouseWheelEvent) {
      MouseWheelEvent we = (MouseWheelEvent)event;
      newe = new MouseWheelEvent(c, id, event.getWhen(), event.getModifiers(), x, y,
                                 event.getClickCount(), event.isPopupTrigger(),
                                 we.getScrollType(),
                                 we.getScrollAmount(),
                                 we.getWheelRotation());
    }
    else {
      newe = new MouseEvent(c, id, event.getWhen(), event.getModifiers(), x, y,
                            event.getClickCount(), event.isPopupTrigger());
    }

    c.dispatchEvent(newe);

    // Make sure to update the tool tip text
    if ((id==MouseEvent.MOUSE_ENTERED || id == MouseEvent.MOUSE_MOVED)
        && c instanceof JComponent) {
      String text = ((JComponent)c).getToolTipText(newe);
      view.setToolTipText(text);

    }

    // Copying consumption back to the original event is what stops the handlers above from
    // forwarding it to the delegate.
    if (newe.isConsumed() && !event.isConsumed())
      event.consume();

    } finally {
      dispatching = old;
    }
  }
}
