/*
 * Base drop listener that turns the transferable of a drag or drop event into data through a
 * subclass's convert. Drop events expose it directly; for drag events it is fetched reflectively,
 * giving null when the method is missing or the call fails.
 */
package app.graph;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.lang.reflect.Method;

abstract class TransferableExtractor implements DropListener {
  /**
   * Looked up once when the class loads; null makes getDragData convert a null transferable.
   */
  static final Method transferableMethod = findTransferableMethod();

  public Object getDragData(DropTargetDragEvent e) {
    return convert(transferableOf(e));
  }

  public Object getDropData(DropTargetDropEvent e) {
    return convert(e.getTransferable());
  }

  protected abstract Object convert(Transferable t);

  Transferable transferableOf(DropTargetDragEvent dtde) {
    Transferable trans = null;
    if (transferableMethod != null) {
      try {
        trans = (Transferable) transferableMethod.invoke(dtde);
      } catch (Throwable t) {
      }
    }
    return trans;
  }

  /**
   * Looks up <code>DropTargetDragEvent.getTransferable</code> reflectively,
   * yielding <code>null</code> where it is unavailable.
   */
  private static Method findTransferableMethod() {
    try {
      return DropTargetDragEvent.class.getMethod("getTransferable");
    } catch (Throwable t) {
      return null;
    }
  }

}
