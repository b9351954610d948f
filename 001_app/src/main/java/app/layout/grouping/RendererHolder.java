package app.layout.grouping;

/**
 * A placed element with its position.
 */
class RendererHolder {

   /**
    * The position of the element.
    */
   double position;
}
