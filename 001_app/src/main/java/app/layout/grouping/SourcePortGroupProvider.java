package app.layout.grouping;

import app.reflect.ValueReader;

/**
 * The port group of each edge at its source while the balancer runs: the group that the original
 * provider gives, or else the edge's edge group.
 */
class SourcePortGroupProvider extends app.util.EdgeFilter {

    private final ValueReader portGroups;

    private final ValueReader edgeGroups;

    SourcePortGroupProvider(PortGroupBalancer balancer, ValueReader edgeGroups) {
        this(PortGroupBalancer.getOriginalSourceProvider(balancer), edgeGroups);
    }

    SourcePortGroupProvider(ValueReader portGroups, ValueReader edgeGroups) {
        this.portGroups = portGroups;
        this.edgeGroups = edgeGroups;
    }

    public Object get(Object edge) {
        Object group = portGroups == null ? null : portGroups.get(edge);
        return group != null ? group : edgeGroups.get(edge);
    }
}
