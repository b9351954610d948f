package app.widgets;

/**
 * A numeric option: its value and the attributes of its range.
 */
class PropertyMap extends Config
{
    static final String MINIMUM = "NumberItem.minimum";
    static final String MAXIMUM = "NumberItem.maximum";
    /**
     * Boolean.TRUE lets only digits and a leading minus be typed.
     */
    static final String RESTRICT_INPUT = "NumberItem.restrictInput";

    PropertyMap(final Number value)
    {
        super(value);
    }
}
