/*
 * Drop listener that refuses drag entry, accepts drag-over and drop only when DropSupport finds
 * one of its flavors acceptable, and turns a transfer into data through the support's extract.
 */
package app.graph;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

final class DropHandler extends TransferableExtractor {
  private final DropSupport support;

  private DropHandler(final DropSupport support) {
    this.support = support;
  }

  public boolean dragEnter(DropTargetDragEvent dtde) {
    return false;
  }

  public boolean dragOver(DropTargetDragEvent e) {
    return DropSupport.isAcceptable(e, DropSupport.getFlavors());
  }

  public boolean drop(DropTargetDropEvent e) {
    return DropSupport.isAcceptable(e, DropSupport.getFlavors());
  }

  protected Object convert(Transferable transfer) {
    return support.extract(transfer);
  }

  DropHandler(DropSupport support, DropSupportAccess access) {
    this(support);
  }
}
