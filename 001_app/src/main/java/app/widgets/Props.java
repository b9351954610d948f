package app.widgets;

/**
 * A numeric option with decimals.
 */
class Props extends PropertyMap
{
    /**
     * Number of decimals; an option that has it is edited as a double.
     */
    static final String PRECISION = "NumberItem.precision";
    /**
     * Boolean.TRUE lets only number characters be typed.
     */
    static final String NUMERIC = "NumberItem.numeric";

    Props(final Number value)
    {
        super(value);
    }
}
