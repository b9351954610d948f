package app.graph;

import java.awt.geom.GeneralPath;

/** Path transition animation.
 */
final class PathTransitionAnimation extends PathMotion {
  private static final int MIDDLE_INDEX = 2;

  private final int firstIndex;
  private final int secondIndex;
  private final DrawTarget target;
  private final DrawTarget firstState;
  private final DrawTarget secondState;
  private final boolean forward;
  private final StateHook hook;
  private final PaintableGroup group;
  private DrawTarget[] handles;
  private final Node[] nodes;
  private int stepIndex;
  private boolean wasClipping;
  private CommandHandler handler;

  /**
   * Construct an PathTransitionAnimation for the target path drawing state, from the first state to the second state.
   * @param target draw target
   * @param startState initial PathDrawingState
   * @param endState final PathDrawingState
   * @param forward whether the animation is forward(e.g. start to end)
   * @param path animation path
   * @param duration the duration in milliseconds
   * @param listener hook notified on start and stop, may be null
   */
  PathTransitionAnimation(DrawTarget target, DrawTarget startState, DrawTarget endState, boolean forward, EdgePath path,
                          long duration, StateHook listener) {
    super(null, !forward, new PathTrack(null), AnimationUtil.DEFAULT_EASING, path, duration);
    this.target = target;
    // start() swaps alignments on these states, so working copies are used instead of the
    // arguments.
    firstState = startState.copy();
    secondState = endState.copy();
    hook = listener;
    group = new PaintableGroup();
    this.forward = forward;
    // firstIndex and secondIndex are always 0 and 1 in some order. nodes[0] and nodes[1] are the
    // endpoints, and nodes[MIDDLE_INDEX] is the moving node the track follows.
    firstIndex = this.forward ? 0 : 1;
    secondIndex = this.forward ? 1 : 0;
    nodes = new Node[3];
    {
      for (int i = 0; i < nodes.length; i++) {
        nodes[i] = group.getNode(group.createNode());
        nodes[i].setSize(1.0, 1.0);
        if (Node.flag) {
          return;
        }
      }
    }
    ((PathTrack) position).follow(nodes[MIDDLE_INDEX]);
    handles = new DrawTarget[2];
    // The two handles meet at the middle node: one runs from the first endpoint to it, the other
    // from it to the second endpoint.
    handles[firstIndex] = group.getTarget(group.createEdge(nodes[firstIndex].getRecord(), nodes[MIDDLE_INDEX].getRecord()));
    handles[secondIndex] = group.getTarget(group.createEdge(nodes[MIDDLE_INDEX].getRecord(), nodes[secondIndex].getRecord()));
  }

  /**
   * Builds the target's path with both alignments temporarily set to none.
   * @return the built path
   */
  protected GeneralPath getPath() {
    // Alignments are cleared only while buildPath runs, then restored, so the path is built
    // unaligned and the target keeps its settings.
    boolean alignmentNotModified = target.getHorizontalAlignment() == Alignment.NONE
       && target.getVerticalAlignment() == Alignment.NONE;
    if (alignmentNotModified) {
      path = target.buildPath();
    }
    else {
      Alignment ha = target.getHorizontalAlignment();
      Alignment va = target.getVerticalAlignment();
      target.setHorizontalAlignment(Alignment.NONE);
      target.setVerticalAlignment(Alignment.NONE);
      path = target.buildPath();
      target.setHorizontalAlignment(ha);
      target.setVerticalAlignment(va);
    }
    return path;
  }

  /**
   * Prepares and starts an animation.
   */
  public void start() {
    // A path with no current point is empty. The animation then never starts and no handler is
    // attached.
    if (getPath().getCurrentPoint() == null) {
      return;
    }
    // Clipping is switched off for the run, and the saved value is restored in stop().
    wasClipping = target.isClipping();
    if (wasClipping) {
      target.setClipping(false);
    }
    // For a backward run, the horizontal and vertical alignments of both state copies are
    // exchanged before they are applied to the handles.
    if (!forward) {
      Alignment horizontalAlignment = firstState.getHorizontalAlignment();
      firstState.setHorizontalAlignment(firstState.getVerticalAlignment());
      firstState.setVerticalAlignment(horizontalAlignment);
      horizontalAlignment = secondState.getHorizontalAlignment();
      secondState.setHorizontalAlignment(secondState.getVerticalAlignment());
      secondState.setVerticalAlignment(horizontalAlignment);
    }
    copyState(firstState, handles[firstIndex]);
    copyState(secondState, handles[secondIndex]);
    super.start();
    // points is read only after super.start(). The endpoint nodes take the first and last points,
    // and the middle node starts at the first endpoint.
    nodes[firstIndex].setLocation(points[0].getX(), points[0].getY());
    nodes[secondIndex].setLocation(points[points.length - 1].getX(), points[points.length - 1].getY());
    nodes[MIDDLE_INDEX].setLocation(nodes[firstIndex].getX(), nodes[firstIndex].getY());
    {
      // Only interior points, indices 1 to length-2, go to the second handle; the endpoints are
      // represented by nodes.
      for (int i = 1, n = points.length - 1; i < n; i++) {
        handles[secondIndex].setPosition(points[i].getX(), points[i].getY());
        if (Node.flag) {
          break;
        }
      }
    }
    // stepIndex counts points already moved from the second handle to the first.
    stepIndex = 0;
    handler = target.createHandler();
    handler.attach(group);
    if (hook != null) {
      hook.onStart(group);
    }
  }

  /**
   * Interpolates handles.
   * @param v percent value that indicates the progression of this animation
   */
  public void interpolate(double v) {
    if (points == null) {
      return;
    }
    super.interpolate(v);
    // Below v = 1, one point moves per passed segment. At v >= 1, all remaining points move so the
    // first handle holds the whole path.
    if (v < 1) {
      // move the points passed so far from the second handle to the first one
      while (stepIndex < segmentIndex) {
        ControlPoint temp = handles[secondIndex].removePoint(handles[secondIndex].pointAt(0));
        handles[firstIndex].insertHandle(temp, handles[firstIndex].nextIndex(), 0);
        stepIndex++;
        if (Node.flag) {
          break;
        }
      }
    }
    else {
      while (handles[secondIndex].size() > 0) {
        ControlPoint temp = handles[secondIndex].removePoint(handles[secondIndex].pointAt(0));
        handles[firstIndex].insertHandle(temp, handles[firstIndex].nextIndex(), 0);
        if (Node.flag) {
          break;
        }
      }
    }
  }

  /**
   * Stops and cleans animation.
   */
  public void stop() {
    // If start() returned early, no handler exists, so only the superclass is stopped.
    if (points == null) {
      super.stop();
      return;
    }
    // The handler is detached before the handles are cleared.
    target.setClipping(wasClipping);
    if (hook != null) {
      hook.onStop(group);
    }
    handler.detach(group);
    handler = null;
    {
      for (int i = 0; i < handles.length; i++) {
        handles[i].clear();
        if (Node.flag) {
          return;
        }
      }
    }
    super.stop();
  }

  /**
   * Copies internal states from the source state to the sink state.
   * @param src source state
   * @param dst sink state
   */
  private static void copyState(DrawTarget src, DrawTarget dst) {
    dst.setAnchor(src.getAnchor());
    dst.setRotation(src.getRotation());
    dst.setHorizontalAlignment(src.getHorizontalAlignment());
    dst.setVerticalAlignment(src.getVerticalAlignment());
    dst.setClipping(src.isClipping());
    dst.setScale(src.getScale());
  }
}
