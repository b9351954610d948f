package app.layout.grouping;

import app.reflect.ValueReader;

/**
 * The port group of each edge at its target while the balancer runs: the group that the original
 * provider gives, or else the edge's edge group.
 */
class TargetPortGroupProvider extends SourcePortGroupProvider {

    TargetPortGroupProvider(PortGroupBalancer balancer, ValueReader edgeGroups) {
        super(PortGroupBalancer.getOriginalTargetProvider(balancer), edgeGroups);
    }
}
