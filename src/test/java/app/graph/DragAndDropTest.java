package app.graph;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import org.junit.jupiter.api.Test;

class DragAndDropTest {

  @Test
  void theEndOfADragClearsTheStateOnlyWhileItsElementIsStillTheDraggedOne() {
    DragAndDropSupport support = new DragAndDropSupport();
    Node node = new Node(), newer = new Node();
    RootDragEndListener nodeDrag = new RootDragEndListener(support, node);
    DragAndDropSupport.setDraggedNode(support, newer);
    nodeDrag.dragDropEnd(null); // a late end of an older drag
    assertSame(newer, DragAndDropSupport.getDraggedNode(support));
    DragAndDropSupport.setDraggedNode(support, node);
    nodeDrag.dragDropEnd(null);
    assertNull(DragAndDropSupport.getDraggedNode(support));

    CommandHandler graph = new CommandHandler();
    NodeRef edge = graph.edgeTargetOf(graph.createEdge(graph.createNode(), graph.createNode()));
    DragAndDropSupport.setDraggedNode(support, node);
    DragAndDropSupport.setDraggedEdge(support, edge);
    new ElementDragEndListener(support, edge).dragDropEnd(null);
    assertNull(DragAndDropSupport.getDraggedNode(support));
    assertNull(DragAndDropSupport.getDraggedEdge(support));
  }

  @Test
  void transferablesHandOutTheirDataOnlyInTheirOwnFlavor() throws Exception {
    GraphSelection selection = new GraphSelection() {};
    SelectionTransferable t = new SelectionTransferable(selection);
    DataFlavor flavor = DragAndDropSupport.getDataFlavor();
    assertArrayEquals(new DataFlavor[] {flavor}, t.getTransferDataFlavors());
    assertSame(selection, t.getTransferData(flavor));
    assertFalse(t.isDataFlavorSupported(DataFlavor.stringFlavor));
    assertThrows(UnsupportedFlavorException.class, () -> t.getTransferData(DataFlavor.stringFlavor));
    // an equal flavor that is another object is supported and served
    DataFlavor equal = (DataFlavor) flavor.clone();
    assertTrue(t.isDataFlavorSupported(equal));
    assertSame(selection, t.getTransferData(equal));

    NodePayload payload = new NodePayload() {};
    NodeTransferable n = new NodeTransferable(payload);
    assertSame(payload, n.getTransferData(GraphController.nodeFlavor()));
    assertTrue(n.isDataFlavorSupported(n.getTransferDataFlavors()[0]));
    assertThrows(UnsupportedFlavorException.class, () -> n.getTransferData(flavor));
  }
}
