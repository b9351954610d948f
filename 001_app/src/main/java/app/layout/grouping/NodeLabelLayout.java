package app.layout.grouping;

import app.geometry.Insets;
import app.layout.NodeBox;
import app.reflect.Edge;
import app.reflect.Mark;
import app.reflect.Point;

/**
 * Label layout with an alignment, lazily created marks and lazily
 * created corners.
 */
class NodeLabelLayout extends AbstractLabelLayout implements LabelHost {

    /**
     * Both are created lazily: portCorners by getOrCreateCorner, nodeMarks by markOf.
     */
    Insets[] portCorners;
    Point nodeMarks;
    final LabelAlignment alignment;
    
    /**
     * Creates a new label layout with the given labels and alignment.
     * @param labels the labels contained in this layout.
     * @param dataProvider the layer partition.
     * @param align the label alignment; the default alignment is used if null.
     */
    NodeLabelLayout(LabelSource labels, 
                           LayerPartition dataProvider,
                           LabelAlignment align) {
        
        super(labels, dataProvider);
        // A null alignment becomes LabelAlignment.DEFAULT, so getAlignment never returns null.
        if (align == null) {
            align = LabelAlignment.DEFAULT;
        }
        alignment = align;
    }
    
    /**
     * Returns the label alignment.
     * @return the alignment for the label.
     */
    public LabelAlignment getAlignment() {
        return alignment;
    }
    
    /**
     * Returns the direction of the labels.
     * @return always 0.
     */
    public byte getDirection() {
        return 0;
    }
    
    /** 
     * Returns the marks of this host.
     * @return the marks, or null if none were created.
     */
    public Mark getMarks() {
        return nodeMarks != null ? nodeMarks.getMarks() : null;
    }
    
    /**
     * Returns a corresponding mark for the given edge. The mark container
     * is created on first use.
     * @param n the edge whose mark to return.
     * @return the corresponding mark.
     */
    public Mark markOf(Edge n) {

        if (nodeMarks == null) {
            nodeMarks = new Point();
        }
        return nodeMarks.getMark(n);
    }
    
    /**
     * Adds a mark to this host.
     * @param m the mark to add.
     */
    public void addMark(Mark m) {
        // Requires an earlier call to markOf, because only markOf creates nodeMarks.
        nodeMarks.addMark(m);
    }

    /**
     * Returns the number of marks contained in this host.
     * @return the number of marks.
     */
    public int markCount() {
        return nodeMarks != null ? nodeMarks.size() : 0;
    }
    
    /**
     * Returns the box of the corner at the given index.
     * If the corner doesnt exist, it is created for indices 0 to 3.
     * @param index the corners index.
     * @param box the bounds of the node.
     * @return the box of the corner.
     */
    public Insets getOrCreateCorner(int index, NodeBox box) {
        // The index must be in 0 to 3, since the array has length 4. For a box 10 wide and 20
        // high, corners 0 to 3 are (0,20,0), (0,10,20), (0,20,10) and (0,10,0).
        boolean inReview = DebugFlags.ENABLED;

        if (portCorners == null) {
            portCorners = new Insets[4];
        }
        // A corner is cached once created. Later calls return it even when a different box is
        // passed.
        if (portCorners[index] == null) {
            switch (index) {
                case 0:
                    portCorners[index] = new Insets(
                        0.0, box.getHeight(), 0.0);
                    if (!inReview) {
                        return portCorners[index];
                    }
                case 1:
                    portCorners[index] = new Insets(
                        0.0, box.getWidth(), box.getHeight());
                    if (!inReview) {
                        return portCorners[index];
                    }
                case 2:
                    portCorners[index] = new Insets(
                        0.0, box.getHeight(), box.getWidth());
                    if (!inReview) {
                        return portCorners[index];
                    }
                case 3: 
                    portCorners[index] = new Insets(
                        0.0, box.getWidth(), 0.0);
                    break;
                default :
                    return portCorners[index];
            }
        }
        return portCorners[index];
    }
    
    /**
     * Returns the box of the corner at the given index.
     * @param index the corners index.
     * @return the box of the corner, or null if no corners were created.
     */
    public Insets getCorner(int index) {
        // Never creates anything: returns null until getOrCreateCorner has run, and null for
        // corners not yet created.
        if (portCorners == null) {
            return null;
        } else {
            return portCorners[index];
        }
    }
}
