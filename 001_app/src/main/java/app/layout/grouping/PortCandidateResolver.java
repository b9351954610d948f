package app.layout.grouping;

import app.layout.DvsContext;
import app.layout.PortConstraint;
import app.reflect.Edge;
import app.reflect.ValueReader;
import java.util.Collection;

/**
 * The port-candidate stage as the port group balancer asks it: whether an edge end has choices,
 * and the rule that the cheapest of them gives, as a port constraint. The choices are laid out
 * under the orientation, mirrored when the mirror value is not 0.
 */
class PortCandidateResolver extends PortChoiceAssigner {

    private final CandidateSelector selector = new CandidateSelector(this);

    PortCandidateResolver(byte orientation, int mirror, LayoutData data, ValueReader choiceSets) {
        super(data, orientation, mirror != 0, choiceSets);
    }

    boolean hasConstraint(Edge edge, boolean atTarget) {
        Collection choices = CandidateSelector.choicesOf(selector, edge, !atTarget);
        return choices != null && !choices.isEmpty();
    }

    PortConstraint createConstraint(Edge edge, DvsContext graph, boolean atTarget) {
        return PortConstraint.of(CandidateSelector.resolveAnchorOf(selector, edge, !atTarget, graph));
    }
}
