package app.layout.grouping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Selects port choices for the ends of edges. Registered choices are kept in
 * a sorted list and are dropped from it once they are used up.
 */
class CandidateSelector {

    private final PortChoiceAssigner owner;

    private final app.reflect.Point candidates;
    private final HashMap itemByNode;

    /**
     * Creates a new <code>CandidateSelector</code> instance without
     * registered choices.
     */
    public CandidateSelector(final PortChoiceAssigner owner) {
        this(owner, null);
    }

    /**
     * Creates a new <code>CandidateSelector</code> instance.
     * <code>candidateNodes</code> iterates over the entries whose choices are
     * registered, or is <code>null</code>.
     */
    private CandidateSelector(final PortChoiceAssigner owner,
            final java.util.Iterator candidateNodes) {
        this.owner = owner;
        candidates = new app.reflect.Point();
        itemByNode = new HashMap();

        if (candidateNodes != null) {
            while (candidateNodes.hasNext()) {
                final app.layout.PortChoiceEntry item =
                        (app.layout.PortChoiceEntry) candidateNodes.next();
                // The usage is built without a comparator context; its remaining count is whatever
                // ChoiceUsage derives from the entry.
                final ChoiceUsage candidate = new ChoiceUsage(item, null);
                candidates.add(candidate);
                // Keyed by the choice, so pollBestCandidate can find the usage of any choice it is
                // given; a later entry with the same choice replaces the earlier mapping but both
                // stay in the list.
                itemByNode.put(item.getChoice(), candidate);
            }

            // Sorting once here fixes the order that orderByPriority hands out; removals keep the
            // remaining elements in that order.
            candidates.sort(new ChoiceUsageComparator(null));
        }
    }

    /**
     * Returns the port rule to use at the source or target end of
     * <code>edge</code>.
     */
    private app.layout.PortRule resolveAnchor(
            final app.reflect.Edge edge, final boolean isSource,
            final app.layout.DvsContext graph) {

        // current rule at this end of the edge
        app.layout.PortRule curLayout =
                nodeLayoutInfo(edge, isSource);

        // current port location at this end of the edge
        app.geom.Location curPort =
                isSource ? graph.getSourcePoint(edge) : graph.getTargetPoint(edge);

        // choices available at this end of the edge
        final Collection candidates = collectNeighbors(edge, isSource);

        // without choices the current rule stays
        if (candidates == null || candidates.isEmpty()) {
            return curLayout;
        }

        // choices that agree with the current rule and port
        final Collection matchingCandidates =
                filterCandidates(candidates, curLayout, curPort);

        if (matchingCandidates.isEmpty()) {
            // keep the current rule, if there is one
            if (curLayout != null) {
                return curLayout;
            }

            // otherwise try the choices in the registered order
            app.layout.PortRule nLayout = findBestAnchor(candidates, graph, edge, isSource);

            if (nLayout != null) {
                return nLayout;
            }

            // matchingCandidates is empty here, so this poll returns null and ruleFor receives a
            // null choice.
            app.layout.PortChoice candidate = pollBestCandidate(matchingCandidates);

            return PortChoiceAssigner.ruleFor(owner, graph, edge, candidate, isSource);
        }

        // A current rule means the matching choices are used directly and the registered order is
        // skipped.
        boolean mayConform = curLayout == null;

        // without a current rule, try the choices in the registered order first
        app.layout.PortRule nLayout =
                mayConform
                    ? findBestAnchor(candidates, graph, edge, isSource)
                    : null;

        if (nLayout != null) {
            return nLayout;
        }

        // take the cheapest matching choice
        app.layout.PortChoice candidate = pollBestCandidate(matchingCandidates);

        return PortChoiceAssigner.ruleFor(owner, graph, edge, candidate, isSource);
    }

    /**
     * Returns null when choices are not allowed at this end, when every choice is used up, or when
     * ruleFor rejects the polled choice; in that last case the use has already been counted.
     */
    private app.layout.PortRule findBestAnchor(
            final Collection neighborCandidates, final app.layout.DvsContext graph,
            final app.reflect.Edge edge, final boolean isSource) {
        if (PortChoiceAssigner.allowsChoices(owner, edge, isSource)) {
            // pick among the choices, ordered as registered
            final app.layout.PortChoice neighbour =
                    pollBestCandidate(orderByPriority(neighborCandidates));

            if (neighbour != null) {
                app.layout.PortRule layout =
                        PortChoiceAssigner.ruleFor(owner, graph, edge, neighbour, isSource);

                if (layout != null) {
                    return layout;
                }
            }
        }

        return null;
    }

    /**
     * Returns the current rule of the source or target end of
     * <code>edge</code>.
     */
    private app.layout.PortRule nodeLayoutInfo(
            final app.reflect.Edge edge, final boolean isSource) {
        // The source end reads getStatus and the target end getDefaultStatus;
        // LayerSpacing.computeExtent reads the same pair, so both must change together.
        return isSource
            ? PortChoiceAssigner.getLayoutData(owner).getEdgeData(edge).getStatus()
            : PortChoiceAssigner.getLayoutData(owner).getEdgeData(edge).getDefaultStatus();
    }

    /**
     * Returns the choices that agree with <code>curLayout</code> and
     * <code>portLocation</code>, or all choices if there is no current rule.
     */
    private Collection filterCandidates(
            final Collection candidateNodes, final app.layout.PortRule curLayout,
            final app.geom.Location portLocation) {
        final Collection result = new ArrayList();

        for (final Iterator c = candidateNodes.iterator(); c.hasNext();) {
            final app.layout.PortChoice candidate = (app.layout.PortChoice) c.next();

            if (curLayout == null ||
                    matchesLayout(candidate, curLayout, portLocation)) {
                result.add(candidate);
            }
        }

        return result;
    }

    /**
     * Returns the choice set stored for <code>node</code> in
     * <code>data</code>, or <code>null</code> if there is no data.
     */
    private app.layout.PortChoiceSet lookupData(
            final app.reflect.Record node, final app.reflect.ValueReader data) {
        if (data != null) {
            return (app.layout.PortChoiceSet) data.get(node);
        }
        return null;
    }

    /**
     * Returns those elements of <code>candidates</code> that are registered in
     * {@link #candidates}, in the order of that list. If no choices are
     * registered, <code>candidates</code> itself is returned.
     */
    private Collection orderByPriority(final Collection candidates) {
        // Created before the empty check, so an empty registry returns the caller's collection
        // itself, not a copy.
        final Collection result = new ArrayList();

        if (this.candidates.isEmpty()) {
            return candidates;
        }

        // A set makes each membership test constant time while walking the registered list.
        final HashSet candidateSet = new HashSet(candidates);

        for (final Object item : this.candidates) {
            final app.layout.PortChoice candidate =
                    ChoiceUsage.choiceOf((ChoiceUsage) item);

            if (!candidateSet.contains(candidate)) {
                continue;
            }

            result.add(candidate);
        }

        return result;
    }

    /**
     * Returns <code>true</code> if the specified <code>node</code> agrees with
     * the specified <code>layout</code> and <code>port</code>.
     */
    private boolean matchesLayout(final app.layout.PortChoice node,
            final app.layout.PortRule layout, final app.geom.Location port) {

        // Direction and offsets are taken under the owner's orientation, and offsets also under
        // its mirroring, so they are comparable with the port location.
        final int layoutLayer =
                node.getDirection(PortChoiceAssigner.getOrientation(owner));

        final double layoutPortX =
                node.isFixedPosition()
                    ? node.getXOffset(PortChoiceAssigner.getOrientation(owner),
                        PortChoiceAssigner.getMirroring(owner)) : 0;
        final double layoutPortY =
                node.isFixedPosition()
                    ? node.getYOffset(PortChoiceAssigner.getOrientation(owner),
                        PortChoiceAssigner.getMirroring(owner)) : 0;

        // A weak rule ignores the position; a strong one needs a fixed choice whose offset equals
        // the port exactly, for example offset (5, -10) matches only port (5, -10). The side must
        // match unless the rule allows any side.
        return (!layout.isStrong() || node.isFixedPosition() &&
                layoutPortX == port.x && layoutPortY == port.y) &&
                (layout.isAtAnySide() || layoutLayer == layout.getSide());
    }

    /**
     * Returns the element of <code>collection</code> with the lowest cost
     * among those that are not used up, and counts one use of it. A
     * registered choice whose uses run out is removed from
     * {@link #candidates}.
     */
    private app.layout.PortChoice pollBestCandidate(
            final Collection collection) {

        app.layout.PortChoice result = null;
        // Weight is the negated cost, so the highest weight is the lowest cost; a choice with cost
        // 3 beats one with cost 7. On a tie the first one seen wins.
        double bestWeight = -Double.MAX_VALUE;

        for (final Iterator i = collection.iterator(); i.hasNext();) {
            final app.layout.PortChoice node =
                    (app.layout.PortChoice) i.next();

            final ChoiceUsage candidate = (ChoiceUsage) itemByNode.get(node);

            // Choices not registered in itemByNode have no usage limit and are always eligible.
            if (candidate == null || candidate.remaining > 0) {
                final double weight = -node.getCost();

                if (weight > bestWeight) {
                    bestWeight = weight;
                    result = node;
                }
            }
        }

        // result may be null when the collection is empty or fully used up; the lookup then finds
        // no usage and nothing is counted.
        final ChoiceUsage candidate = (ChoiceUsage) itemByNode.get(result);

        // Counts one use; the usage leaves the sorted list when its count reaches zero, so it
        // never appears in orderByPriority again.
        if (candidate != null && --candidate.remaining <= 0) {
            candidates.remove(candidate);
        }

        return result;
    }

    /**
     * Collects the choices stored for the source or target end of
     * <code>edge</code>. If there are none, the entries of the choice set of
     * the source or target node are used.
     */
    private Collection collectNeighbors(
            final app.reflect.Edge edge, final boolean isSource) {

        final NodeLayoutData ld =
                PortChoiceAssigner.getLayoutData(owner).getEdgeData(edge);

        // Source ends read getCandidates and target ends getNeighbors from the same edge data.
        Collection nodes =
                isSource ? ld.getCandidates() : ld.getNeighbors();

        // The node's choice set is consulted only when the edge has no choices of its own; without
        // a set the result stays null or empty.
        if (nodes == null || nodes.isEmpty()) {
            final app.reflect.Record originNode =
                    isSource ? edge.source() : edge.target();

            // choice set registered for the node at this end
            final app.layout.PortChoiceSet nodeCell =
                    lookupData(originNode,
                        PortChoiceAssigner.getChoiceSets(owner));

            if (nodeCell != null) {
                nodes = new ArrayList();

                for (final Iterator n = nodeCell.entries(); n.hasNext();) {
                    final app.layout.PortChoiceEntry item =
                            (app.layout.PortChoiceEntry) n.next();

                    nodes.add(item.getChoice());
                }
            }
        }

        return nodes;
    }

    /**
     * Package-level entry to the private constructor; the tag only selects this overload.
     */
    CandidateSelector(final PortChoiceAssigner owner,
            final Iterator candidateNodes, final SelectorAccessTag tag) {
        this(owner, candidateNodes);
    }

    /**
     * Static access to the private collectNeighbors for other classes of the package.
     */
    static Collection choicesOf(final CandidateSelector selector,
            final app.reflect.Edge edge, final boolean isSource) {
        return selector.collectNeighbors(edge, isSource);
    }

    /**
     * Static access to the private resolveAnchor for other classes of the package.
     */
    static app.layout.PortRule resolveAnchorOf(final CandidateSelector selector,
            final app.reflect.Edge edge, final boolean isSource,
            final app.layout.DvsContext graph) {
        return selector.resolveAnchor(edge, isSource, graph);
    }
}
