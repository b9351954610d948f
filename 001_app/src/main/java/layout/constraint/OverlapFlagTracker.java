/*
 * Visits pairs of ClassRegistry entries and marks in changedNodes each moved member of any pair
 * whose bounds intersect. It also raises a flag that isChanged reports. The flag is only ever set
 * to true here, so once set it stays set for this tracker.
 */
package layout.constraint;

import app.reflect.NodeDoubleMap;
import graph.geom.PairVisitor;
import graph.geom.RectBounds;

/**
 * Marks the moved nodes whose bounds intersect the bounds of another node.
 */
class OverlapFlagTracker implements PairVisitor {
  
    private boolean changed;
    private final NodeDoubleMap changedNodes;
    
    OverlapFlagTracker(NodeDoubleMap changedNodes) {
        this.changedNodes = changedNodes;
    }
    
    public boolean isChanged() {
    	return this.changed;
    }
    
    public void visitPair(Object sa, Object sb) {
        ClassRegistry a = (ClassRegistry) sa;
        ClassRegistry b = (ClassRegistry) sb;
        // When neither entry of an intersecting pair is moved, the pair changes neither the flag
        // nor the map.
        if (RectBounds.intersects(a.getBounds(), b.getBounds())) {
            if (a.isMoved()) {
                this.changed = true;
                this.changedNodes.setBool(a.getNode(), true);
            }
            if (b.isMoved()) {
                this.changed = true;
                this.changedNodes.setBool(b.getNode(), true);
            }
        }
    }

}
