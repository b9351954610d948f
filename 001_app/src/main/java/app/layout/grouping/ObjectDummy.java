package app.layout.grouping;

/**
 * Object dummies represent arbitrary object to be inserted into the layering.
 */
class ObjectDummy extends AbstractDummy {

  private Object payload;
  
  /**
   * Creates a new dummy for an object.
   * @param object the object
   * @param group the subgraph
   */
  ObjectDummy(Object object, LayerGroup group) {
    // No node is passed up; the wrapped object is held separately and handed back by getPayload.
    super(null, group);
    this.payload = object;
  }
  
  public Object getPayload() {
    return payload;
  }
  
  public byte getKind() {
    return 7;
  }
}
