/*
 * Watches a configuration's cell renderer property and installs each new TableCellRenderer in the
 * view of a weakly held RendererHolder. The constructor registers the listener. Once the holder
 * has been collected, the next event from an ObservableItem source removes this listener from that
 * source.
 */
package app.widgets;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

import javax.swing.table.TableCellRenderer;

final class RendererUpdateListener implements PropertyChangeListener {

  private final WeakReference modelRef;
  

  public RendererUpdateListener(Config config, RendererHolder holder) {
    // Held weakly so that the registration on the config does not keep the holder alive.
    modelRef = new WeakReference(holder);
    config.addListenerFor(Constants.CELL_RENDERER, this);
  }


  public void propertyChange(PropertyChangeEvent e) {
    RendererHolder holder = (RendererHolder)modelRef.get();
    if (holder == null) {
      Object source = e.getSource();
      if (!(source instanceof ObservableItem)) {
	return;
      }
      ObservableItem observable = (ObservableItem)source;
      observable.removeListenerFor(Constants.CELL_RENDERER, this);
      return;
    }
    updateRenderer(holder, e);
  }


  private void updateRenderer(RendererHolder holder
			      , PropertyChangeEvent e) {
    ItemEditor editor = holder.getItemEditor();
    // The renderer is swapped only while the holder's editor is active. New values that are not
    // TableCellRenderers, null included, are ignored.
    if (editor != null && editor.isActive()) {
      Object renderer = e.getNewValue();
      if (renderer instanceof TableCellRenderer) {
	RendererHolder.getView(holder).setRenderer
   	  ((TableCellRenderer)renderer);
      }
    }
  }
}
