/*
 * Adapts a Scale into a Point whose coordinates are the scale factors captured at construction,
 * while the getters read the wrapped scale live.
 */
package app.graph;

import app.util.Scale;

class ScaledValueSource extends app.geom.Point implements Scale {
    private final Scale scale;
    private final ScaleHost owner;

    ScaledValueSource(final ScaleHost owner, final Scale scale) {
        super(scale.getScaleX(), scale.getScaleY());
        this.owner = owner;
        this.scale = scale;
    }

    @Override
    public double getScaleX() {
        return this.scale.getScaleX() / 1.0;
    }

    @Override
    public double getScaleY() {
        return this.scale.getScaleY() / 1.0;
    }
}
