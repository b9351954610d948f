package graph.util;

import app.reflect.NodeDoubleMap;
import graph.base.EdgeMap;
import graph.base.Node;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes maps of values for the nodes and edges of a graph: backed by an array over the node
 * indices, or by a hash map for any key.
 */
public final class DoubleMapFactory {

    private DoubleMapFactory() {
    }

    /** Node values held in ints, at each node's index. */
    public static NodeDoubleMap create(int[] values) {
        return new IndexedMap(values, null);
    }

    /** Node flags held in booleans, at each node's index. */
    public static NodeDoubleMap createBoolean(boolean[] values) {
        return new IndexedMap(null, values);
    }

    /** Node values held in doubles, at each node's index. */
    public static graph.base.NodeMap create(double[] values) {
        return new DoubleIndexedMap(values);
    }

    public static graph.base.NodeMap createNodeMap() {
        return new HashedMap();
    }

    public static EdgeMap createEdgeMap() {
        return new HashedMap();
    }

    /** Values for any key, held in a hash map. */
    public static app.reflect.ValueStore createStore() {
        return new HashedMap();
    }

    private static final class IndexedMap implements NodeDoubleMap {
        private final int[] ints;
        private final boolean[] bools;

        IndexedMap(int[] ints, boolean[] bools) {
            this.ints = ints;
            this.bools = bools;
        }

        private static int index(Object o) {
            return ((Node) o).index();
        }

        public Object get(Object o) {
            return ints != null ? (Object) ints[index(o)] : (Object) bools[index(o)];
        }

        public void setValue(Object o, Object value) {
            if (ints != null) {
                ints[index(o)] = ((Number) value).intValue();
            } else {
                bools[index(o)] = (Boolean) value;
            }
        }

        public int getInt(Object o) {
            return ints != null ? ints[index(o)] : bools[index(o)] ? 1 : 0;
        }

        public void setInt(Object o, int i) {
            if (ints != null) {
                ints[index(o)] = i;
            } else {
                bools[index(o)] = i != 0;
            }
        }

        public double getDouble(Object o) {
            return getInt(o);
        }

        public void setDouble(Object o, double d) {
            setInt(o, (int) d);
        }

        public boolean getBool(Object o) {
            return getInt(o) != 0;
        }

        public void setBool(Object o, boolean b) {
            setInt(o, b ? 1 : 0);
        }
    }

    private static final class DoubleIndexedMap implements graph.base.NodeMap {
        private final double[] doubles;

        DoubleIndexedMap(double[] doubles) {
            this.doubles = doubles;
        }

        public Object get(Object o) {
            return doubles[IndexedMap.index(o)];
        }

        public void setValue(Object o, Object value) {
            doubles[IndexedMap.index(o)] = ((Number) value).doubleValue();
        }

        public int getInt(Object o) {
            return (int) getDouble(o);
        }

        public void setInt(Object o, int i) {
            setDouble(o, i);
        }

        public double getDouble(Object o) {
            return doubles[IndexedMap.index(o)];
        }

        public void setDouble(Object o, double d) {
            doubles[IndexedMap.index(o)] = d;
        }

        public boolean getBool(Object o) {
            return getDouble(o) != 0;
        }

        public void setBool(Object o, boolean b) {
            setDouble(o, b ? 1 : 0);
        }
    }

    /** Edge values, objects among them, held in a hash map. */
    public static graph.reflect.EdgeObjectMap createEdgeObjectMap() {
        return new HashedMap();
    }

    private static final class HashedMap implements graph.reflect.EdgeObjectMap, graph.base.NodeMap, app.reflect.ValueStore, app.reflect.DoubleMap {
        private final Map values = new HashMap();

        public Object get(Object o) {
            return values.get(o);
        }

        public void setValue(Object o, Object value) {
            values.put(o, value);
        }

        public int getInt(Object o) {
            Object v = values.get(o);
            return v == null ? 0 : ((Number) v).intValue();
        }

        public void setInt(Object o, int i) {
            values.put(o, i);
        }

        public double getDouble(Object o) {
            Object v = values.get(o);
            return v == null ? 0.0 : ((Number) v).doubleValue();
        }

        public void setDouble(Object o, double d) {
            values.put(o, d);
        }

        public boolean getBool(Object o) {
            return Boolean.TRUE.equals(values.get(o));
        }

        public void setBool(Object o, boolean b) {
            values.put(o, b);
        }
    }
}
