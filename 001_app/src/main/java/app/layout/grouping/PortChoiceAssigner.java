package app.layout.grouping;

import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.layout.PortChoice;
import app.layout.PortRule;
import app.reflect.Edge;
import app.reflect.ValueReader;
import java.util.Iterator;

/**
 * The port-candidate stage: gives each edge end the rule of the cheapest choice that its edge or
 * its node offers, each registered choice used by at most as many ends as its entry allows.
 */
class PortChoiceAssigner {

    private final NodeWrapper layoutData;

    private final byte orientation;

    private final boolean mirroring;

    private final ValueReader choiceSets;

    PortChoiceAssigner(NodeWrapper layoutData, byte orientation, boolean mirroring, ValueReader choiceSets) {
        this.layoutData = layoutData;
        this.orientation = orientation;
        this.mirroring = mirroring;
        this.choiceSets = choiceSets;
    }

    /**
     * Sets the rule at both ends of each edge into its layout data, where that data takes a port.
     */
    void assign(DvsContext graph, Iterator edges, Iterator registeredEntries) {
        CandidateSelector selector = new CandidateSelector(this, registeredEntries, null);
        while (edges.hasNext()) {
            Edge edge = (Edge) edges.next();
            PortRule source = CandidateSelector.resolveAnchorOf(selector, edge, true, graph);
            PortRule target = CandidateSelector.resolveAnchorOf(selector, edge, false, graph);
            NodeLayoutData data = layoutData.getEdgeData(edge);
            if (data instanceof MutableLayoutData) {
                ((MutableLayoutData) data).withPort(true, (EdgeStatus) source);
                ((MutableLayoutData) data).withPort(false, (EdgeStatus) target);
            }
        }
    }

    /**
     * The rule of a choice: its side under the orientation, keeping the point when the choice
     * names one; none without a choice.
     */
    static PortRule ruleFor(PortChoiceAssigner owner, DvsContext graph, Edge edge, PortChoice choice,
            boolean isSource) {
        if (choice == null) {
            return null;
        }
        return EdgeStatus.create((byte) choice.getDirection(owner.orientation), choice.isFixedPosition());
    }

    /**
     * Whether a choice may set the rule at this end: not when its rule keeps the point.
     */
    static boolean allowsChoices(PortChoiceAssigner owner, Edge edge, boolean isSource) {
        NodeLayoutData data = owner.layoutData.getEdgeData(edge);
        PortRule rule = isSource ? data.getStatus() : data.getDefaultStatus();
        return rule == null || !rule.isStrong();
    }

    static NodeWrapper getLayoutData(PortChoiceAssigner owner) {
        return owner.layoutData;
    }

    static byte getOrientation(PortChoiceAssigner owner) {
        return owner.orientation;
    }

    static boolean getMirroring(PortChoiceAssigner owner) {
        return owner.mirroring;
    }

    static ValueReader getChoiceSets(PortChoiceAssigner owner) {
        return owner.choiceSets;
    }
}
