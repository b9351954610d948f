/*
 * Drops the whole insert while the restricted flag is set if any character is neither a digit nor
 * a minus landing at document offset 0.
 */
package app.widgets;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text of an integer field; when restricted, only digits and a leading minus can be typed.
 */
class TextDocument extends PlainDocument
{
    private boolean restricted;

    void setRestricted(final boolean restricted)
    {
        this.restricted = restricted;
    }

    public void insertString(final int offset, final String text, final AttributeSet attributes) throws BadLocationException
    {
        if (restricted && text != null)
        {
            for (int i = 0; i < text.length(); i++)
            {
                final char c = text.charAt(i);
                // The minus test uses the absolute position, so "-5" inserted at offset 0 passes
                // but at offset 2 is dropped.
                if (!Character.isDigit(c) && !(c == '-' && offset + i == 0))
                {
                    return;
                }
            }
        }
        super.insertString(offset, text, attributes);
    }
}
