/*
 * Base for timed animations that keeps an optional EdgePath timeline and a start time. start and
 * stop activate or deactivate that timeline, then call the onStart or onStop hook that subclasses
 * override.
 */
package app.graph;

import app.anim.Playable;

/**
 * The base class for animations.
 */
abstract class Animation
    implements Playable {

    EdgePath timeline;
    long startTime;

    Animation(EdgePath timeline, long startTime) {
        this.timeline = timeline;
        this.startTime = startTime;
    }

    public long getStartTime( ) {
        return startTime;
    }

    // without a timeline the subclass hooks run directly
    public void start( ) {
        if (timeline != null) {
            timeline.activate();
            // With a timeline attached, the hook runs only when Node.flag is set; otherwise
            // activating the timeline is all that start does.
            if (!Node.flag) {
                return;
            }
        }
        onStart();
    }

    public void stop( ) {
        if (timeline != null) {
            timeline.deactivate();
            if (!Node.flag) {
                return;
            }
        }
        onStop();
    }

    void onStart() {

    }

    void onStop() {

    }
}
