package app.graph;

import java.awt.Color;

/** Style interpolation animation.
 */
final class StyleInterpolationAnimation extends Animation {
  private final  Node startStyle;
  private final Node endStyle;
  private final  Node target;
  private final StateHook listener;
  private final boolean updateGeometry;
  private ColorBlend[] interpolators;

  /**
   * Constructs an color interpolator.
   * @param target target node
   * @param endStyle final style to animate toward
   * @param updateGeometry indicating whether the animation also updates the geometry of the node.
   * @param easing the easing function to be used for the animation
   * @param duration the duration of the animation in milliseconds.
   * @param listener hook notified on start and stop, may be null
   */
  public StyleInterpolationAnimation(Node target, Node endStyle, boolean updateGeometry, EdgePath easing, long duration, StateHook listener){
    super(easing, duration);
    this.listener = listener;
    // The start style is captured here, not in start(). Changes made before start() are not seen,
    // and interpolate and onStop use this snapshot.
    startStyle = target.copy();
    this.endStyle = endStyle;
    this.target = target;
    this.updateGeometry = updateGeometry;
    interpolators = null;
  }

  /**
   * Prepares and starts an animation.
   * @see Animation#start()
   */
  public void start() {
    Color c0 = startStyle.getFillColor();
    Color c1 = startStyle.getBorderColor();
    Color c2 = endStyle.getFillColor();
    Color c3 = endStyle.getBorderColor();
    // With no fill there is no border either. If only one side has a border, the other side's
    // border falls back to its fill. For example, a red fill with no border, ending at blue with a
    // black border, blends the border red → black.
    if ( c0 == null ) {
      c1 = null;
    }
    if ( c2 == null ) {
      c3 = null;
    }
    if ( ( c1 != null ) || ( c3 != null ) ) {
      if ( c1 == null ) {
        c1 = c0;
      }
      if ( c3 == null ) {
        c3 = c2;
      }
    }
    // interpolate skips any null entry, leaving that color as it is. interpolate relies on start()
    // having created this array.
    interpolators = new ColorBlend[]{
                                        ColorBlend.createBlend( c0, c2 ),
                                        ColorBlend.createBlend( c1, c3 ),
                                        ColorBlend.createBlend( startStyle.getTextColor(), endStyle.getTextColor() )
                                    };
    if ( listener != null ) {
      listener.onStart( target );
      if ( updateGeometry ) {
        // Geometry tracking is attached only when a listener exists and updateGeometry is set;
        // stop() detaches it under the same conditions.
        AnimationUtil.attach( target, listener );
      }
    }
    super.start();
  }

  /**
   * Stops and cleans animation.
   * @see Animation#stop()
   */
   public void stop() {
     if ( listener != null ) {
       if ( updateGeometry ) {
         AnimationUtil.detach( target, listener );
       }
      listener.onStop( target );
    }
    interpolators = null;
    // stop() always sets the end colors, whatever the progress. Geometry is not reset and keeps
    // its last interpolated value.
    target.setFillColor( endStyle.getFillColor() );
    target.setBorderColor( endStyle.getBorderColor() );
    target.setTextColor( endStyle.getTextColor() );

    super.stop();
  }

  /**
   * Interpolates colors.
   * @param v percent value that indicates the progression of this animation
   * @see Animation#interpolate(double)
   */
  public void interpolate(double v) {
    if ( updateGeometry ) {
      // Linear blend: at v = 0.25, start x 0 and end x 100 give 25.
      target.setX(v * endStyle.getX() + ( 1 - v ) * startStyle.getX() );
      target.setY(v * endStyle.getY() + ( 1 - v ) * startStyle.getY() );
      target.setWidth(v * endStyle.getWidth() + ( 1 - v ) * startStyle.getWidth() );
      target.setHeight(v * endStyle.getHeight() + ( 1 - v ) * startStyle.getHeight() );
    }
    if(null != interpolators[0]) {
      target.setFillColor(interpolators[0].interpolate(v));
    }
    if(null != interpolators[1]) {
      target.setBorderColor(interpolators[1].interpolate(v));
    }
    if(null != interpolators[2]) {
      target.setTextColor(interpolators[2].interpolate(v));
    }
  }

  /**
   * Resets the target to the start style.
   */
  void onStop() {
    // Unlike stop(), this restores the start style, including geometry when updateGeometry is set.
    if ( updateGeometry ) {
      target.setX(startStyle.getX() );
      target.setY(startStyle.getY() );
      target.setWidth(startStyle.getWidth() );
      target.setHeight(startStyle.getHeight() );
    }
    target.setFillColor( startStyle.getFillColor());
    target.setBorderColor(startStyle.getBorderColor());
    target.setTextColor(startStyle.getTextColor());
  }
}
