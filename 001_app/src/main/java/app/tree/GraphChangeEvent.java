/*
 * Describes one graph change: the PaintBase graph is the event source, a byte type code says what
 * happened, and a subject and a value give its details.
 */
package app.tree;

import java.util.EventObject;

import app.reflect.RecordGroup;

public class GraphChangeEvent extends EventObject {
    private byte type;
    private Object value;
    private Object subject;
    /**
     * Codes 0 to 8 cover node and subtree changes, no code is defined for 9, and 10 and 11 mark
     * the start and end of a batch of changes.
     */
    public static final byte NODE_ADDED = 0;
    public static final byte NODE_REMOVED = 1;
    public static final byte NODE_MOVED = 2;
    public static final byte NODE_CHANGED = 3;
    public static final byte SUBTREE_REMOVED = 4;
    public static final byte SUBTREE_ADDED = 5;
    public static final byte SUBTREE_MOVED = 6;
    public static final byte SUBTREE_CHANGED = 7;
    public static final byte SUBTREE_STRUCTURE = 8;
    public static final byte BEGIN_UPDATE = 10;
    public static final byte END_UPDATE = 11;

    /**
     * A RecordGroup argument selects this constructor and becomes the subject, so getNode returns
     * it.
     */
    public GraphChangeEvent(final PaintBase graph, final byte type,
                            final RecordGroup node, final Object value) {
        super(graph);
        this.type = type;
        subject = node;
        this.value = value;
    }

    public GraphChangeEvent(final PaintBase graph, final byte type,
                            final Object subject, final Object value) {
        super(graph);
        this.type = type;
        this.subject = subject;
        this.value = value;
    }

    public PaintBase getGraph() {
        return (PaintBase)getSource();
    }

    public byte getType() {
        return type;
    }

    /**
     * Returns null whenever the subject is not a record group.
     */
    public RecordGroup getNode() {
        return subject instanceof RecordGroup ? (RecordGroup)subject : null;
    }

    public Object getSubject() {
        return subject;
    }

    public Object getValue() {
        return value;
    }
}
