/*
 * Rendering hint key that accepts only Double values, for passing a paint detail threshold through
 * Graphics2D hints.
 */
package app.graph;

import java.awt.RenderingHints;

class PaintDetailThresholdKey extends RenderingHints.Key
{
    PaintDetailThresholdKey()
    {
        // RenderingHints.Key rejects a second instance of the same subclass with the same integer
        // while the first one still exists.
        super(6001);
    }

    public boolean isCompatibleValue(Object value)
    {
        return value instanceof Double;
    }

    public String toString()
    {
        return "Paint detail threshold key";
    }
}
