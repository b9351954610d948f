/*
 * Wraps a string whose toString returns exactly that text, including null.
 */
package app.graph;

final class TextLabel
{
	TextLabel(String text)
	{
		this.text = text;
	}

	public String toString()
	{
		return text;
	}

	private final String text;
}
