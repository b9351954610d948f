package app.layout;

import app.geom.RectBounds;

/**
 * The place of one label of a node: the box that the label takes.
 */
public class NodeLabelLayout {

   private final RectBounds box;

   public NodeLabelLayout(RectBounds box) {
      this.box =box;
   }

   public RectBounds getBox() {
      return box;
   }

   /**
    * The label that this layout places; a layout is its own label
    */
   public NodeLabelLayout getLabel() {
      return this;
   }

   public app.geom.Size getSize() {
      return new app.geom.Size(box.getWidth(), box.getHeight());
   }

   /**
    * The model that places the label: at its box
    */
   public LabelModel getLabelModel() {
      return new LabelModel();
   }

   /**
    * The parameter of the label model: the box
    */
   public Object getModelParameter() {
      return box;
   }

}
