/*
 * Prints the owner's pageable with its page format through the owner's printer job. When canPrint
 * is true, a PrintTask runs the job on a new thread without a dialog. Otherwise the dialog is
 * shown on the calling thread, and only if confirmed is the job printed, the print state marked
 * done and the owner repainted.
 */
package app.graph;

import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;

import javax.swing.AbstractAction;

/**
 * An Action that prints the owner's pages, either in a background thread or
 * after showing the print dialog.
 */
final class PrintAction extends AbstractAction {


  public PrintAction(ZoomControl owner) {
    super("Print ...");
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    if (this.owner.canPrint()) {
      printInBackground();
      return;
    }

    printNow();    
  }

  private void printInBackground() {
    owner.printerJob.setPrintable(owner.pageable, owner.pageFormat);

    PrintState state = owner.printState;
    ZoomControl target = owner;
    new Thread(new PrintTask(this, state, target)).start();
  }

  private void printNow() {
    owner.printerJob.setPrintable(owner.pageable, owner.pageFormat);

    if (owner.printerJob.printDialog()) {
      try {
        owner.printerJob.print();
        owner.printState.done();
        owner.repaint();
      } catch (PrinterException e) {
        e.printStackTrace();
      }
    }
  }

  private final ZoomControl owner;
}
