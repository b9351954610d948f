package app.graph;

/**
 * The base of the figures that stand for other figures: it keeps the alignment that its label is
 * placed with.
 */
public class BaseNode extends Node {

	private byte alignment;

	public BaseNode() {
	}

	public BaseNode(Node other) {
		super(other);
		if (other instanceof BaseNode) {
			alignment = ((BaseNode) other).alignment;
		}
	}

	public byte getAlignment() {
		return alignment;
	}

	public void setAlignment(byte alignment) {
		this.alignment = alignment;
	}
}
