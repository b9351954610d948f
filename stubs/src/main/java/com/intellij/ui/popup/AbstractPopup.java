// Stand-in for the IDE platform's popup: its content in a borderless window (with its caption above and its ad text below,
// if it has them), shown by a component, at a screen point or in the middle of a window, until it is cancelled; its listeners
// hear it show and close. It is disposed when it is cancelled, and then runs its final runnable.
package com.intellij.ui.popup;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindowEvent;
import com.intellij.openapi.ui.popup.PopupShowOptions;
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder;
import com.intellij.openapi.ui.popup.StackingPopupDispatcher;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.ui.CaptionPanel;
import com.intellij.ui.ComponentUtil;
import com.intellij.ui.TitlePanel;
import com.intellij.ui.awt.RelativePoint;

import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JWindow;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AbstractPopup implements JBPopup {
  private final Set<JBPopupListener> myListeners = new CopyOnWriteArraySet<>();
  private JComponent myContent;
  private JWindow myWindow;
  private Dimension mySize;
  private Dimension myMinSize;
  private String myCaption;
  private String myAdText;
  private Runnable myFinalRunnable;
  private boolean myRequestFocus;
  private boolean myOk;
  private boolean myCancelled;
  private boolean myDisposed;

  public AbstractPopup() {
  }

  public AbstractPopup(JComponent content) {
    myContent = content;
  }

  /** The window that is current for [project]'s popups: the one that has the focus. */
  public static Window getCurrentWindow(Project project) {
    return WindowManager.getInstance().getMostRecentFocusedWindow();
  }

  @Override
  public void addListener(JBPopupListener listener) {
    myListeners.add(listener);
  }

  public void removeListener(JBPopupListener listener) {
    myListeners.remove(listener);
  }

  public void setRequestFocus(boolean requestFocus) {
    myRequestFocus = requestFocus;
  }

  public void setSize(Dimension size) {
    mySize = size;
    if (myWindow != null) myWindow.setSize(size);
  }

  public Dimension getSize() {
    return myWindow != null ? myWindow.getSize() : mySize;
  }

  public void setMinimumSize(Dimension size) {
    myMinSize = size;
    if (myWindow != null) myWindow.setMinimumSize(size);
  }

  public void setCaption(String title) {
    myCaption = title;
  }

  public CaptionPanel getTitle() {
    if (myCaption == null) return new CaptionPanel();
    TitlePanel title = new TitlePanel(null, null);
    title.setText(myCaption);
    return title;
  }

  public void setAdText(String s, int alignment) {
    myAdText = s;
  }

  public void setFinalRunnable(Runnable finalRunnable) {
    myFinalRunnable = finalRunnable;
  }

  /** The stand-in's popups have no speed search field. */
  public void setSpeedSearchAlwaysShown() {
  }

  public void setSpeedSearchEmptyText(String text) {
  }

  /** Whether the popup closes by its user's consent; its listeners hear it when it closes. */
  public void setOk(boolean ok) {
    myOk = ok;
  }

  public JComponent getContent() {
    return myContent;
  }

  public JComponent getComponent() {
    return getContent();
  }

  /** The project of the popup's content's place, if it has one. */
  public Project getProject() {
    return CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(getContent()));
  }

  public boolean canShow() {
    return myWindow == null && !myDisposed;
  }

  public boolean isModalContext() {
    return ModalityState.current() != ModalityState.nonModal();
  }

  @Override
  public boolean isVisible() {
    return myWindow != null && myWindow.isVisible();
  }

  public boolean isFocused() {
    return myWindow != null && myWindow.isFocused();
  }

  /** The stand-in's popups are Swing windows, never native ones. */
  public boolean isNativePopup() {
    return false;
  }

  /** The stand-in's popups close only when they are cancelled, not when their user clicks elsewhere. */
  public boolean isPersistent() {
    return true;
  }

  @Override
  public boolean isDisposed() {
    return myDisposed;
  }

  /** Counts the popup among those shown, before its window shows. */
  protected void beforeShow() {
    StackingPopupDispatcher.getInstance().onPopupShown(this);
  }

  public void showInCenterOf(Component aComponent) {
    Point corner = aComponent.getLocationOnScreen();
    showAt(aComponent, new Point(corner.x + aComponent.getWidth() / 2, corner.y + aComponent.getHeight() / 2), true);
  }

  public void showUnderneathOf(Component aComponent) {
    showUnderneathOf(aComponent, true);
  }

  public void showUnderneathOf(Component aComponent, boolean useAlignment) {
    Point corner = aComponent.getLocationOnScreen();
    showAt(aComponent, new Point(corner.x, corner.y + aComponent.getHeight()), false);
  }

  @Override
  public void showInBestPositionFor(DataContext dataContext) {
    show(JBPopupFactory.getInstance().guessBestPopupLocation(dataContext));
  }

  public void showInBestPositionFor(Editor editor) {
    showInCenterOf(editor.getContentComponent());
  }

  public Point getBestPositionFor(DataContext dataContext) {
    return JBPopupFactory.getInstance().guessBestPopupLocation(dataContext).getScreenPoint();
  }

  @Override
  public void showInScreenCoordinates(Component owner, Point point) {
    showAt(owner, point, false);
  }

  @Override
  public void showCenteredInCurrentWindow(Project project) {
    Window window = getCurrentWindow(project);
    if (window == null) {
      showAt(null, centreOf(new Rectangle(java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds())), true);
    }
    else {
      showAt(window, centreOf(window.getBounds()), true);
    }
  }

  @Override
  public void showInFocusCenter() {
    Component focused = WindowManager.getInstance().getFocusedComponent(getProject());
    if (focused == null) showCenteredInCurrentWindow(getProject());
    else showInCenterOf(focused);
  }

  public void showImpl(PopupShowOptionsBuilder showOptions) {
    PopupShowOptions options = showOptions.build();
    showAt(options.getOwner(), new Point(options.getScreenX(), options.getScreenY()), false);
  }

  public void show(RelativePoint point) {
    showAt(point.getComponent(), point.getScreenPoint(), false);
  }

  public void show(@NotNull Component owner) {
    showInCenterOf(owner);
  }

  /** Moves the popup's window so that all of it is on its screen. */
  public void moveToFitScreen() {
    if (myWindow == null) return;
    Rectangle screen = myWindow.getGraphicsConfiguration().getBounds();
    Rectangle bounds = myWindow.getBounds();
    int x = Math.max(screen.x, Math.min(bounds.x, screen.x + screen.width - bounds.width));
    int y = Math.max(screen.y, Math.min(bounds.y, screen.y + screen.height - bounds.height));
    myWindow.setLocation(x, y);
  }

  public void pack(boolean width, boolean height) {
    if (myWindow == null) return;
    Dimension preferred = myWindow.getPreferredSize();
    Dimension size = myWindow.getSize();
    myWindow.setSize(width ? preferred.width : size.width, height ? preferred.height : size.height);
  }

  @Override
  public void cancel() {
    cancel(null);
  }

  public void cancel(InputEvent e) {
    if (myCancelled) return;
    myCancelled = true;
    if (myWindow != null) {
      myWindow.dispose();
      myWindow = null;
    }
    StackingPopupDispatcher.getInstance().onPopupHidden(this);
    for (JBPopupListener listener : myListeners) {
      listener.onClosed(new LightweightWindowEvent(this, myOk));
    }
    dispose();
  }

  @Override
  public void dispose() {
    if (myDisposed) return;
    myDisposed = true;
    cancel(null);
    Runnable finalRunnable = myFinalRunnable;
    myFinalRunnable = null;
    if (finalRunnable != null) finalRunnable.run();
  }

  private static Point centreOf(Rectangle bounds) {
    return new Point(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
  }

  /** Shows the popup's window with its corner (or, when [centred], its middle) at [location], over [owner]'s window. */
  private void showAt(Component owner, Point location, boolean centred) {
    if (!canShow()) return;
    JWindow window = new JWindow(ComponentUtil.getWindow(owner));
    if (myCaption != null) window.getContentPane().add(getTitle(), BorderLayout.NORTH);
    window.getContentPane().add(getContent(), BorderLayout.CENTER);
    if (myAdText != null) window.getContentPane().add(new JLabel(myAdText), BorderLayout.SOUTH);
    window.setFocusableWindowState(myRequestFocus);
    window.pack();
    if (mySize != null) window.setSize(mySize);
    if (myMinSize != null) window.setMinimumSize(myMinSize);
    window.setLocation(centred ? new Point(location.x - window.getWidth() / 2, location.y - window.getHeight() / 2) : location);
    beforeShow();
    for (JBPopupListener listener : myListeners) {
      listener.beforeShown(new LightweightWindowEvent(this));
    }
    myWindow = window;
    window.setVisible(true);
  }
}
