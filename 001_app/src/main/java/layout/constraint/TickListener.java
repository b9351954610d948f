package layout.constraint;

/**
 * Callbacks of a running layout.
 */
public interface TickListener
{
    /**
     * Called on each tick with the running tick count.
     */
    void onTick(long tickCount);


    /**
     * Called when the layout finishes.
     */
    void onDone();
}
