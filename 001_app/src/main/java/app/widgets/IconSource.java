package app.widgets;

/**
 * A choice of an icon option.
 */
interface IconSource
{
}
