package app.widgets;

final class ValueUtils
{
    private ValueUtils()
    {
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    static boolean equal(final Object a, final Object b)
    {
        return (a == b) || ((a != null) && a.equals(b));
    }
}
