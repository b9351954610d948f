package app.widgets;

import java.util.StringTokenizer;

class MarkupTokenizer extends StringTokenizer
{
    public MarkupTokenizer(final String str)
    {
        // With returnDelims true, whitespace, quotes, = and angle brackets come back as tokens.
        super(str, "\t\n\r\f\"=<> ", true);// toma tab y espacio
    }
}// class MarkupTokenizer
