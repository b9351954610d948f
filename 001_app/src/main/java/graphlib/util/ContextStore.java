package graphlib.util;

import app.reflect.ValueReader;
import graphlib.layout.DvsContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Puts data providers on a graph for a while: {@link #release} brings back the providers that the
 * keys had before.
 */
public class ContextStore {

    private final DvsContext graph;
    // the provider that each key had before its first set, null if it had none
    private final Map previous = new LinkedHashMap();

    public ContextStore(DvsContext graph) {
        this.graph = graph;
    }

    /**
     * Keeps the provider on the graph under the key.
     */
    public void set(Object key, ValueReader provider) {
        if (!previous.containsKey(key)) {
            previous.put(key, graph.getDataProvider(key));
        }
        graph.addDataProvider(key, provider);
    }

    /**
     * Gives every key that was set its former provider back, or removes it if it had none.
     */
    public void release() {
        for (Object o : previous.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            graph.addDataProvider(entry.getKey(), (ValueReader) entry.getValue());
        }
        previous.clear();
    }
}
