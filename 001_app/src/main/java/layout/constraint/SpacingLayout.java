package layout.constraint;

/**
 * The step that gives the movable nodes near fixed ones a spacing level, and the marker that it
 * tells about the nodes whose level it set; the marker may be null.
 */
class SpacingLayout
{
    private final ChangeMarker listener;

    SpacingLayout(ChangeMarker listener)
    {
        this.listener = listener;
    }

    static ChangeMarker getListener(SpacingLayout layout)
    {
        return layout.listener;
    }
}
