// Stand-in for the IDE platform's tool windows: a window of a project, known by its id, whose contents are made when
// it is first needed.
package com.intellij.openapi.wm;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.ContentManagerListener;
import com.intellij.util.ui.StatusText;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.function.Supplier;
import javax.swing.Icon;
import javax.swing.JComponent;

public interface ToolWindow {
  String getId();

  /** The contents of the window, or null while they haven't been made. */
  ContentManager getContentManagerIfCreated();

  default boolean isShowStripeButton() { return true; }

  // The members below are those that a client's tool window answers; the stand-in's own host windows don't.
  default Disposable getDisposable() { throw new UnsupportedOperationException(); }
  default boolean isDisposed() { throw new UnsupportedOperationException(); }
  default Project getProject() { throw new UnsupportedOperationException(); }
  default JComponent getComponent() { throw new UnsupportedOperationException(); }
  default ContentManager getContentManager() { throw new UnsupportedOperationException(); }
  default StatusText getEmptyText() { throw new UnsupportedOperationException(); }
  default ToolWindowAnchor getAnchor() { throw new UnsupportedOperationException(); }
  default void setAnchor(ToolWindowAnchor anchor, Runnable runnable) { throw new UnsupportedOperationException(); }
  default boolean canCloseContents() { throw new UnsupportedOperationException(); }
  default boolean isSplitMode() { throw new UnsupportedOperationException(); }
  default void setSplitMode(boolean split, Runnable runnable) { throw new UnsupportedOperationException(); }
  default ActionCallback getReady(Object requestor) { throw new UnsupportedOperationException(); }
  default boolean isVisible() { throw new UnsupportedOperationException(); }
  default boolean isActive() { throw new UnsupportedOperationException(); }
  default void activate(Runnable runnable, boolean autoFocusContents, boolean forced) { throw new UnsupportedOperationException(); }
  default void show(Runnable runnable) { throw new UnsupportedOperationException(); }
  default void hide(Runnable runnable) { throw new UnsupportedOperationException(); }
  default void remove() { throw new UnsupportedOperationException(); }
  default boolean isAutoHide() { throw new UnsupportedOperationException(); }
  default void setAutoHide(boolean value) { throw new UnsupportedOperationException(); }
  default ToolWindowType getType() { throw new UnsupportedOperationException(); }
  default void setType(ToolWindowType type, Runnable runnable) { throw new UnsupportedOperationException(); }
  default Icon getIcon() { throw new UnsupportedOperationException(); }
  default void setIcon(Icon icon) { throw new UnsupportedOperationException(); }
  default String getTitle() { throw new UnsupportedOperationException(); }
  default void setTitle(String title) { throw new UnsupportedOperationException(); }
  default String getStripeTitle() { throw new UnsupportedOperationException(); }
  default Supplier<String> getStripeTitleProvider() { throw new UnsupportedOperationException(); }
  default void setStripeTitle(String title) { throw new UnsupportedOperationException(); }
  default void setStripeTitleProvider(Supplier<String> title) { throw new UnsupportedOperationException(); }
  default boolean isAvailable() { throw new UnsupportedOperationException(); }
  default void setAvailable(boolean value) { throw new UnsupportedOperationException(); }
  default void setAvailable(boolean value, Runnable runnable) { throw new UnsupportedOperationException(); }
  default void setContentUiType(ToolWindowContentUiType type, Runnable runnable) { throw new UnsupportedOperationException(); }
  default void setDefaultContentUiType(ToolWindowContentUiType type) { throw new UnsupportedOperationException(); }
  default ToolWindowContentUiType getContentUiType() { throw new UnsupportedOperationException(); }
  default void installWatcher(ContentManager contentManager) { throw new UnsupportedOperationException(); }
  default void addContentManagerListener(ContentManagerListener listener) { throw new UnsupportedOperationException(); }
  default void setDefaultState(ToolWindowAnchor anchor, ToolWindowType type, Rectangle floatingBounds) { throw new UnsupportedOperationException(); }
  default void setToHideOnEmptyContent(boolean hideOnEmpty) { throw new UnsupportedOperationException(); }
  default void setShowStripeButton(boolean value) { throw new UnsupportedOperationException(); }
  default void showContentPopup(InputEvent inputEvent) { throw new UnsupportedOperationException(); }
  default void setTitleActions(List<? extends AnAction> actions) { throw new UnsupportedOperationException(); }
  default void setTabActions(AnAction... actions) { throw new UnsupportedOperationException(); }
  default void setTabDoubleClickActions(List<? extends AnAction> actions) { throw new UnsupportedOperationException(); }
  default void setAdditionalGearActions(ActionGroup additionalGearActions) { throw new UnsupportedOperationException(); }
}
