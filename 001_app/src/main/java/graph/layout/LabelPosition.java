package graph.layout;

import graph.base.Node;

/**
 * Label position model.
 */
class LabelPosition {
    /**
     * Alignment codes 0 to 2 from left to right. All fields are final, so a position never changes
     * after construction; side is stored as given without a check against these codes.
     */
    static final byte ALIGN_LEFT = 0;
    static final byte ALIGN_CENTER = 1;
    static final byte ALIGN_RIGHT = 2;
    private final byte side;
    private final Node node;
    private final Node anchor;

    /**
     * @param side   the side of the label
     * @param node   the label node
     * @param anchor the anchor node
     */
    public LabelPosition(byte side, Node node, Node anchor) {
        this.side = side;
        this.node = node;
        this.anchor = anchor;
    }

    /**
     * The side of the label.
     * @return the side of the label
     */
    public byte getSide() {
        return this.side;
    }

    /**
     * The label node.
     * @return the label node
     */
    public Node getNode() {
        return this.node;
    }

    /**
     * The anchor node.
     * @return the anchor node
     */
    public Node getAnchor() {
        return this.anchor;
    }
}
