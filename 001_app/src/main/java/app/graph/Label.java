package app.graph;

/**
 * A label of a figure: its text, and the key that it is found by.
 */
public class Label {

	private final Object key;

	private String text;

	public Label(Object key, String text) {
		this.key = key;
		this.text = text;
	}

	public Object getKey() {
		return key;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
