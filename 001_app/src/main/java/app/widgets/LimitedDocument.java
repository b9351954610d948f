/*
 * Plain text document that, once switched to numeric, rejects any insertion holding a character
 * other than a digit, the decimal separator, or a minus at the very start.
 */
package app.widgets;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text of a number field; when numeric, only digits, a leading minus and the format's decimal
 * separator can be typed.
 */
class LimitedDocument extends PlainDocument
{
    private final char decimalSeparator;
    private boolean numeric;

    LimitedDocument(final NumberFormat format)
    {
        // A DecimalFormat supplies its own separator; any other format falls back to the default
        // locale's separator.
        decimalSeparator = (format instanceof DecimalFormat)
            ? ((DecimalFormat)format).getDecimalFormatSymbols().getDecimalSeparator()
            : new DecimalFormatSymbols().getDecimalSeparator();
    }

    void setNumeric(final boolean numeric)
    {
        this.numeric = numeric;
    }

    public void insertString(final int offset, final String text, final AttributeSet attributes) throws BadLocationException
    {
        if (numeric && text != null)
        {
            for (int i = 0; i < text.length(); i++)
            {
                final char c = text.charAt(i);
                // One bad character drops the whole insertion, so pasting "12a" inserts nothing. A
                // minus passes only at document offset 0, so "-5" typed at the start is kept but
                // "5-" is not.
                if (!Character.isDigit(c) && c != decimalSeparator && !(c == '-' && offset + i == 0))
                {
                    return;
                }
            }
        }
        super.insertString(offset, text, attributes);
    }
}
