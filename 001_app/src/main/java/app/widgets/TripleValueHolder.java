/*
 * Holds three untyped values in mutable package-visible fields, which the constructor sets
 * together and which can be changed later.
 */
package app.widgets;

/**
 * Three values.
 */
class TripleValueHolder
{
    Object first;
    Object second;
    Object third;

    TripleValueHolder(final Object first, final Object second, final Object third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
