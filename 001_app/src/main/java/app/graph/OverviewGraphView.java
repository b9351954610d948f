/*
 * Animates a shape, installing a painter state before the inherited animation runs. The first
 * constructor splits a ShapeSource into axis states and endpoints for the second, which passes
 * them to the superclass. start() builds that state from the group's padded bounds and shares it
 * with the node and the optional listener.
 */
package app.graph;

import app.geom.AxisState;
import app.geom.Coordinate;
import app.graph.Handle;

import java.awt.Rectangle;

class OverviewGraphView extends ShapeAnimation {
  OverviewGraphView(Timeline timeline, CommandHandler component, ShapeSource shape, EdgePath pathBuilder, long duration,
                    StateHook listener, GraphContext context) {
    this(timeline, component, ShapeSource.xState(shape), ShapeSource.yState(shape), ShapeSource.startPoint(shape),
         ShapeSource.endPoint(shape), shape, pathBuilder, duration, listener, context);
  }

  OverviewGraphView(Timeline timeline, CommandHandler component, AxisState startAxis, AxisState stopAxis,
                    Coordinate startPoint, Coordinate stopPoint, Handle target, EdgePath pathBuilder, long duration,
                    StateHook listener, GraphContext context) {
    super(timeline, component, startAxis, stopAxis, startPoint, stopPoint, (app.geom.Easing) target, pathBuilder, duration, listener, context);
  }

  public void start() {
    Rectangle padding = new Rectangle(group.getBounds());
    // Widens each side by 10, so 100x50 bounds become 120x70.
    padding.grow(10, 10);
    ShapeBox stateBox = AnimationUtil.createBox(group, padding, target);
    state = new ShapePainter(stateBox);
    applyState(state);
    node.setState(state);
    if (listener != null) {
      listener.setState(state);
    }
    // The superclass start comes last, after the state is set everywhere.
    super.start();
  }
}
