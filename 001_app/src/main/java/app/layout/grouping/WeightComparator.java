/*
 * Orders swim-lane keys and graph nodes together by ascending float weight.
 */
package app.layout.grouping;

import graph.base.Node;
import java.util.Comparator;

class WeightComparator implements Comparator {
    private final SwimLaneKey swimLaneKey;
    private final float[] nodeWeight;

    WeightComparator(SwimLaneKey key, float[] w) {
        this.swimLaneKey = key;
        this.nodeWeight = w;
    }

    public int compare(Object o1, Object o2) {
        // Keys supply their weight through SwimLaneKey.weightOf; anything else is cast to a node
        // and read from nodeWeight by its index.
        float w1 = o1 instanceof SwimLaneKey ? SwimLaneKey.weightOf((SwimLaneKey)o1) : this.nodeWeight[((Node)o1).index()];
        float w2 = o2 instanceof SwimLaneKey ? SwimLaneKey.weightOf((SwimLaneKey)o2) : this.nodeWeight[((Node)o2).index()];
        if(w1 < w2) {
            return -1;
        }
        if(w1 > w2) {
            return 1;
        }
        return 0;
    }
}
