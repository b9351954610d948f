/*
 * Graph node whose label and most behaviour come from a shared NodeRealizer configuration, looked
 * up by name in a static RealizerConfigRegistry. Each overridable operation (anchor, code,
 * painting, inside and hit tests, intersection, bounds, appearance, handles, grouping) first reads
 * the matching hook on the realizer and falls back to the Node superclass when that hook is null.
 * Beside the realizer, the node keeps user data and a lazily created tag map. copyFrom copies
 * both, and writeData and readData store and restore them in a versioned stream format. Every
 * constructor sets realizer before any hook is read, because only paintDecorations guards against
 * a null realizer.
 */
package app.graph;

import app.geom.Point;

import app.io.ClassNames;
import app.io.SerializationException;
import app.util.Serializer;
import app.util.SerializerFactory;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GraphNode extends Node implements EditableCell {

    /**
     * Shared configuration object. copyFrom assigns the other node's instance by reference, so
     * copied nodes hold the same realizer and therefore report the same label.
     */
    protected NodeRealizer realizer;

    /**
     * Payload that travels through realizer.userDataHandler on copy and serialization when a
     * handler is set; otherwise a copy shares the same reference.
     */
    Object userData;

    /**
     * Wrapper built lazily by getGroupInfo while the realizer has a groupProvider. It is discarded
     * once the provider is gone, so a later provider gets a fresh wrapper.
     */
    private GroupInfo groupInfoCache;

    /**
     * Null until the first setTag, and reset to null when removeTag empties it. writeData treats
     * null and empty alike and writes format version 0.
     */
    private Map tags;

    /**
     * One registry shared by all nodes; every constructor takes its realizer from here.
     */
    static RealizerConfigRegistry factory = new RealizerConfigRegistry(null);

    // kinds of tag entries in the serialized form
    private static final byte TAG_EXTERNALIZABLE = 1;

    /**
     * Marker for tag values written with plain writeObject.
     */
    private static final byte TAG_SERIALIZABLE = 2;

    /**
     * Marker for tag values that are null or neither Externalizable nor Serializable. Such a value
     * is written as a type followed by a string from the Serializer, or by a null string.
     */
    private static final byte TAG_NULL = 127;

    public static RealizerConfigRegistry getFactory() {
        return factory;
    }

    public GraphNode() {
        // Delegates to the private constructor, which then runs refreshRealizer on the default
        // configuration.
        this(GraphNode.getFactory().getDefaultConfiguration());
    }

    public GraphNode(String type) {
        this(GraphNode.getFactory().getConfiguration(type));
    }

    private GraphNode(NodeRealizer realizer) {
        this.realizer = realizer;
        // Calls the superclass setter directly because this class's setLabel override ignores its
        // argument; the visible label lives in realizer.label instead.
        super.setLabel("");
        // Runs after realizer and the label are set, so the registry works on a fully initialized
        // node.
        RealizerConfigRegistry.refreshRealizer(this);
    }

    // the label is provided by the realizer
    void setLabel(String label) {
    }

    /**
     * Replaces any earlier value for the key. Creating the map only here keeps nodes without tags
     * free of the allocation.
     */
    public void setTag(String key, Object value) {
        if (tags == null) {
            tags = new HashMap();
        }
        tags.put(key, value);
    }

    public Object getTag(String key) {
        if (tags == null) {
            return null;
        }
        return tags.get(key);
    }

    public Set getTags() {
        if (tags == null) {
            // While no map exists, the shared empty constant is returned, and later tags do not
            // appear in it. Otherwise the result is a read-only live view of the current map.
            return Collections.EMPTY_SET;
        }
        return Collections.unmodifiableSet(tags.entrySet());
    }

    public void removeTag(String key) {
        if (tags != null) {
            tags.remove(key);
            // Dropping the empty map restores the null state that getTags, copyFrom and writeData
            // test for.
            if (tags.size() == 0) {
                tags = null;
            }
        }
    }

    /**
     * A GraphNode source passes its realizer, tags and user data through copyFrom. Any other Node
     * gets the default configuration with no tags and no user data. Unlike the other constructors,
     * this one never calls refreshRealizer.
     */
    public GraphNode(Node delegate) {
        super(delegate);
        if (delegate instanceof GraphNode) {
            copyFrom((GraphNode) delegate);
        } else {
            realizer = GraphNode.getFactory().getDefaultConfiguration();
        }
    }

    public String getLabel() {
        return realizer.label;
    }

    public void setLabelText(final String label) {
        // Hands the text to the registry, which picks the realizer configuration for this node.
        // readData restores a node the same way from the stored realizer label.
        GraphNode.getFactory().setRealizerConfiguration(this, label);
    }

    protected void copyFrom(final GraphNode other) {
        realizer = other.realizer;
        // Old tags are cleared first, so only tags set by the initializer or copied from the
        // source remain.
        if (tags != null) {
            tags.clear();
        }
        // The initializer runs before the source tags are merged. A tag it sets survives unless
        // the source has the same key; in that case putAll lets the source value win.
        if (realizer.initializer != null) {
            realizer.initializer.initialize(this);
        }
        if (other.tags != null && other.tags.size() > 0) {
            if (tags == null) {
                tags = new HashMap();
            }
            tags.putAll(other.tags);
        }
        // A handler may produce a separate copy of the user data. Without one, both nodes share
        // the same object.
        if (realizer.userDataHandler != null) {
            userData = realizer.userDataHandler.copyUserData(other, other.userData, this);
        } else {
            userData = other.userData;
        }
    }

    public Node createCopy(final Node delegate) {
        // Goes through the copy constructor, so a GraphNode delegate's realizer, tags and user
        // data carry over.
        return new GraphNode(delegate);
    }

    public void paintNode(final Graphics2D gfx) {
        // Layers are drawn bottom to top: hot spots (only when needsBody holds), then content,
        // then selection and caret on top.
        if (needsBody(this, gfx)) {
            paintHotSpots(gfx);
        }
        paintContent(gfx);
        if (hasSelection(gfx, false)) {
            paintSelection(gfx);
        }
        if (hasCaret(gfx, false)) {
            paintCaret(gfx);
        }
    }

    protected void notifyUpdated() {
        // Only nodes whose realizer has a listener produce an update notification; with none it
        // does nothing.
        NodeListener listener = realizer.nodeListener;
        if (listener != null) {
            listener.nodeUpdated(this);
        }
    }

    protected void paintDecorations(final Node2 gfx) {
        // Unlike the other delegating methods, this one tolerates a null realizer and then draws
        // nothing.
        if (realizer != null) {
            PaintDecorator paintDecorator = realizer.paintDecorator;
            if (paintDecorator != null) {
                paintDecorator.decorate(this, gfx);
            }
        }
    }

    // =====================================================
    // implementations of various node specific interfaces
    // =====================================================
    public Point getAnchor(double dir) {
        // A non-null hook replaces the inherited behaviour entirely. The same pattern repeats in
        // each delegating method below.
        LocationProvider locationProvider = realizer.locationProvider;
        if (locationProvider != null) {
            return locationProvider.locate(this, dir);
        } else {
            return super.getAnchor(dir);
        }
    }

    public byte getCode() {
        CodeProvider codeProvider = realizer.codeProvider;
        if (codeProvider != null) {
            return codeProvider.getCode(this);
        } else {
            return super.getCode();
        }
    }

    public void setCode(byte code) {
        CodeProvider codeProvider = realizer.codeProvider;
        if (codeProvider != null) {
            codeProvider.setCode(this, code);
        } else {
            super.setCode(code);
        }
    }

    public void paint(final Graphics2D g2d) {
        PaintHandler paintHandler = realizer.paintHandler;
        if (paintHandler != null) {
            // The handler paints on a copy of the graphics context, so transform, clip or colour
            // changes it makes never reach the caller. The finally block releases the copy even if
            // the handler throws.
            Graphics2D _g2d = (Graphics2D) g2d.create();
            try {
                paintHandler.paintDecorated(this, _g2d);
            } finally {
                _g2d.dispose();
            }
        } else {
            super.paint(g2d);
        }
    }

    public void paintSloppy(final Graphics2D g2d) {
        PaintHandler paintHandler = realizer.paintHandler;
        // The sloppy path calls the handler's plain paint, while paint calls paintDecorated.
        if (paintHandler != null) {
            Graphics2D _g2d = (Graphics2D) g2d.create();
            try {
                paintHandler.paint(this, _g2d);
            } finally {
                _g2d.dispose();
            }
        } else {
            super.paintSloppy(g2d);
        }
    }

    public boolean isInside(double px, double py) {
        InsideTester insideTester = realizer.insideTester;
        if (insideTester != null) {
            return insideTester.contains(this, px, py);
        } else {
            return super.isInside(px, py);
        }
    }

    public byte hitTest(double px, double py) {
        HitTester2 hitTester = realizer.hitTester;
        if (hitTester != null) {
            return hitTester.hitTest(this, px, py);
        } else {
            return super.hitTest(px, py);
        }
    }

    public boolean intersects(double sx, double sy, double tx, double ty, Point2D is) {
        IntersectionTester intersectionTester = realizer.intersectionTester;
        // When the tester reports a hit, the intersection point is expected in the caller-supplied
        // is argument.
        if (intersectionTester != null) {
            return intersectionTester.intersects(this, sx, sy, tx, ty, is);
        } else {
            return super.intersects(sx, sy, tx, ty, is);
        }
    }

    public void paintHotSpots(final Graphics2D g2d) {
        HotSpotPainter hotSpotPainter = realizer.hotSpotPainter;
        if (hotSpotPainter != null) {
            Graphics2D _g2d = (Graphics2D) g2d.create();
            try {
                hotSpotPainter.paintHotSpots(this, _g2d);
            } finally {
                _g2d.dispose();
            }
        } else {
            super.paintHotSpots(g2d);
        }
    }

    public void setBounds(final Rectangle2D r2d) {
        BoundsUpdater boundsUpdater = realizer.boundsUpdater;
        // With an updater present, the rectangle goes only to it and the superclass never sees it.
        if (boundsUpdater != null) {
            boundsUpdater.updateBounds(this, r2d);
        } else {
            super.setBounds(r2d);
        }
    }

    public Node2 getAppearance() {
        AppearanceProvider appearanceProvider = realizer.appearanceProvider;
        if (appearanceProvider != null) {
            return appearanceProvider.getAppearance(this);
        } else {
            return super.getAppearance();
        }
    }

    void notifyRealized() {
        // Called within the package after a node has been realized; it does nothing when the
        // configuration has no realize listener.
        RealizeListener realizeListener = realizer.realizeListener;
        if (realizeListener != null) {
            realizeListener.realized(this);
        }
    }

    private Serializer createSerializer() {
        // Fetched once per readData or writeData call and reused for every tag in that call.
        return SerializerFactory.getDefault();
    }

    // =========================
    // serialization handling
    // =========================
    /**
     * Reads the node data, the realizer configuration, the user data and the tags.
     *
     * @see #writeData(ObjectOutputStream)
     */
    public void readData(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The version byte is 0 when the node was written without tags and 1 when tags follow; any
        // other value throws SerializationException.
        byte version = in.readByte();
        switch(version) {
            case 0:
                super.readData(in);
                ((GraphNode) this).getFactory().setRealizerConfiguration(this, (String) in.readObject());
                // The configuration must be applied before this point, because reading the user
                // data needs the handler of the configuration just selected. A true flag with no
                // handler throws.
                if (in.readBoolean()) {
                    UserDataHandler uDH = realizer.userDataHandler;
                    if (uDH != null) userData = uDH.readUserData(this, in); else throw new SerializationException("No userDataHandler registered to read userData!");
                }
                break;
            case 1:
                {
                    super.readData(in);
                    ((GraphNode) this).getFactory().setRealizerConfiguration(this, (String) in.readObject());
                    if (in.readBoolean()) {
                        UserDataHandler uDH = realizer.userDataHandler;
                        if (uDH != null) userData = uDH.readUserData(this, in); else throw new SerializationException("No userDataHandler registered to read userData!");
                    }
                    // Reading replaces all existing tags: the map is created or cleared before any
                    // entry from the stream is added.
                    final int length = in.readInt();
                    if (tags == null) {
                        tags = new HashMap();
                    } else {
                        tags.clear();
                    }
                    Serializer st = createSerializer();
                    for (int i = 0; i < length; i++) {
                        switch(in.readByte()) {
                            case TAG_EXTERNALIZABLE:
                                final Object key = in.readObject();
                                try {
                                    // The stream name is turned back into a class name and loaded
                                    // without initialization through this class's loader. The
                                    // class must be Externalizable and instantiable with a
                                    // no-argument constructor, or InvalidClassException is thrown.
                                    final Class valueClass = Class.forName(ClassNames.toClassName((String) in.readObject()), false, GraphNode.class.getClassLoader());
                                    if (!Externalizable.class.isAssignableFrom(valueClass)) {
                                        throw new InvalidClassException(valueClass.getName(), "Tag value type is not Externalizable");
                                    }
                                    final Object value = valueClass.newInstance();
                                    ((Externalizable) value).readExternal(in);
                                    tags.put(key, value);
                                } catch (InstantiationException e) {
                                    throw new InvalidClassException(e.getMessage());
                                } catch (IllegalAccessException e) {
                                    throw new InvalidClassException(e.getMessage());
                                }
                                break;
                            case TAG_NULL:
                                final Object key2 = in.readObject();
                                final Object valueType = in.readObject();
                                final String value = (String) in.readObject();
                                // A null string stands for a null value. The type object was still
                                // read so the stream position stays aligned with the writer.
                                if (value == null) {
                                    tags.put(key2, value);
                                } else {
                                    Class type = Class.forName(ClassNames.toClassName((String) valueType), false, GraphNode.class.getClassLoader());
                                    tags.put(key2, st.deserialize(value, type));
                                }
                                break;
                            case TAG_SERIALIZABLE:
                                // Java evaluates arguments left to right, so the key is read
                                // before the value, matching the write order.
                                tags.put(in.readObject(), in.readObject());
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
            default:
                throw new SerializationException();
        }
    }

    /**
     * Writes the node data, the realizer configuration, the user data and the tags.
     *
     * @see #readData(ObjectInputStream)
     */
    public void writeData(final ObjectOutputStream objOut) throws IOException {
        // A node with tags {} or no map writes byte 0 and no tag section; one with a single tag
        // writes byte 1 followed by that tag section.
        if (tags == null || tags.isEmpty()) {
            objOut.writeByte(0);
            super.writeData(objOut);
            // Only the realizer's label is stored, and readData uses it to select the
            // configuration again.
            objOut.writeObject(realizer.label);
            {
                UserDataHandler uDH = realizer.userDataHandler;
                if (uDH != null) {
                    objOut.writeBoolean(true);
                    uDH.storeUserData(this, userData, objOut);
                } else objOut.writeBoolean(false);
            }
        } else {
            objOut.writeByte(1);
            super.writeData(objOut);
            objOut.writeObject(realizer.label);
            {
                UserDataHandler uDH = realizer.userDataHandler;
                if (uDH != null) {
                    objOut.writeBoolean(true);
                    uDH.storeUserData(this, userData, objOut);
                } else objOut.writeBoolean(false);
            }
            final ArrayList filteredTags = new ArrayList(tags.size());
            for (Iterator it = tags.entrySet().iterator(); it.hasNext(); ) {
                final Map.Entry entry = (Map.Entry) it.next();
                // A tag under this one fixed group-state style key is left out of the stream, so
                // it is absent after reading.
                boolean flag = "y.view.hierarchy.GroupNodePainter.GROUP_STATE_STYLE".equals(entry.getKey());
                if (!flag) {
                    filteredTags.add(entry);
                }
            }
            // The count written is the filtered count, so it matches the number of entries that
            // follow and that readData loops over.
            objOut.writeInt(filteredTags.size());
            final Serializer st = createSerializer();
            for (Iterator it = filteredTags.iterator(); it.hasNext(); ) {
                final Map.Entry entry = (Map.Entry) it.next();
                final Object value = entry.getValue();
                // Externalizable is tested before Serializable because every Externalizable type
                // is also Serializable; in the reverse order those values would go through plain
                // writeObject.
                if (value instanceof Externalizable) {
                    objOut.writeByte(TAG_EXTERNALIZABLE);
                    objOut.writeObject(entry.getKey());
                    // The class name is written in stream form, and readData converts it back with
                    // ClassNames.toClassName before loading.
                    objOut.writeObject(ClassNames.toStreamName(value.getClass().getName()));
                    ((Externalizable) value).writeExternal(objOut);
                } else if (value instanceof Serializable) {
                    objOut.writeByte(TAG_SERIALIZABLE);
                    objOut.writeObject(entry.getKey());
                    objOut.writeObject(entry.getValue());
                } else {
                    objOut.writeByte(TAG_NULL);
                    objOut.writeObject(entry.getKey());
                    if (value == null) {
                        // For a null value, the Class object for Object is written as the type and
                        // cached in cachedClass0 on first use; readData ignores the type because
                        // the following string is null.
                        objOut.writeObject((GraphNode.cachedClass0 != null) ? GraphNode.cachedClass0 : (GraphNode.cachedClass0 = GraphNode.classForName("java.lang.Object")));
                        objOut.writeObject(null);
                    } else {
                        objOut.writeObject(ClassNames.toStreamName(value.getClass().getName()));
                        // The value is turned into a string using its runtime class, which
                        // readData loads again to deserialize it.
                        objOut.writeObject(st.serialize(value, value.getClass()));
                    }
                }
            }
        }
    }

    // =========================
    // additional public API
    // =========================
    /**
     * Returns the object associated with this node.
     */
    public Object getUserData() {
        return userData;
    }

    /**
     * Sets an arbitrary Object that is associated with this node.
     */
    public void setUserData(final Object userData) {
        this.userData = userData;
    }

    public EditableCell asCell() {
        // Only nodes whose configuration has a handle provider act as editable cells; callers get
        // null otherwise.
        return realizer.handleProvider != null ? this : null;
    }

    public Handle getHandleAt(final GraphContext context, double width, double height, final HandleHint hint) {
        final HandleProvider handleProvider = realizer.handleProvider;
        // Without a handle provider no handle is ever found, whatever the point or hint.
        return handleProvider != null ? handleProvider.getHitInfo(this, context, width, height, hint) : null;
    }

    public Foldable getGroupInfo() {
        // The cached wrapper is reused across calls for as long as the provider stays set.
        if (realizer.groupProvider != null) {
            if (groupInfoCache == null) {
                groupInfoCache = new GroupInfo(this);
            }
            return groupInfoCache;
        } else {
            groupInfoCache = null;
            return super.getGroupInfo();
        }
    }

    static Class cachedClass0;

    static Class cachedClass1;

    static Class cachedClass2;

    static Class cachedClass3;

    static Class cachedClass4;

    static Class cachedClass5;

    static Class cachedClass6;

    static Class cachedClass7;

    static Class cachedClass8;

    static Class cachedClass9;

    static Class cachedClass10;

    static Class cachedClass11;

    static Class cachedClass12;

    static Class cachedClass13;

    static Class cachedClass14;

    static Class cachedClass15;

    static Class cachedClass16;

    static Class cachedClass17;

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error,
     * so callers such as writeData need no extra throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
