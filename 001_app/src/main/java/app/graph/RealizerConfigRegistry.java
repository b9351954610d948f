/*
 * Keeps named node realizer configurations, each a bundle of up to 17 handler objects taken from a
 * map keyed by handler class. addConfiguration builds and stores a configuration.
 * setRealizerConfiguration attaches a stored one to a GraphNode and refreshes the node when it
 * changes. installConfiguration gives a node an unregistered one. The handler Class objects are
 * resolved lazily and cached in static fields of GraphNode, shared by lookupByType and
 * createConfiguration.
 */
package app.graph;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RealizerConfigRegistry {
    /**
     * This configuration is never put in the map, so getConfiguration with its name throws unless
     * a configuration of that name is added separately.
     */
    private final RealizerConfiguration defaultConfig = new RealizerConfiguration("DEFAULT");
    Map configurations = new HashMap();
    /**
     * An unmodifiable view over the live key set, so it reflects every later add or remove while
     * refusing changes through itself.
     */
    Set configurationNames = Collections.unmodifiableSet(configurations.keySet());

    private RealizerConfigRegistry() {
    }

    /**
     * The second argument is unused, callers pass null.
     */
    RealizerConfigRegistry(Object unused) {
        this();
    }

    /**
     * Returns a new empty map on each call; nothing is shared between calls or with the registry.
     */
    public Map createParameterMap() {
        return new HashMap();
    }

    /**
     * A configuration with the same name is replaced. Handler references are copied out at
     * creation, so later edits to the given map do not reach the stored configuration.
     */
    public void addConfiguration(String configurationName, Map handlers) {
        RealizerConfiguration conf = createConfiguration(configurationName, handlers);
        configurations.put(configurationName, conf);
    }

    // Returns the handler of the given type from the named configuration, or null if either is unknown.
    public Object lookupByType(String configurationName, Class type) {
        RealizerConfiguration conf = (RealizerConfiguration) configurations.get(configurationName);
        if (conf == null)
            return null;

        // Each Class is looked up once and cached in GraphNode, so later calls here and in
        // createConfiguration reuse it.
        final Class paintHandlerClass = GraphNode.cachedClass1 == null ? (GraphNode.cachedClass1 = GraphNode.classForName("d.d.ix")) : GraphNode.cachedClass1;
        // Types are compared by identity, so a subclass or interface of a handler type does not
        // match and falls through to null.
        if (type == paintHandlerClass)
            return conf.paintHandler;

        final Class handleProviderClass = GraphNode.cachedClass2 == null ? (GraphNode.cachedClass2 = GraphNode.classForName("d.d.Dj")) : GraphNode.cachedClass2;
        if (type == handleProviderClass)
            return conf.handleProvider;

        final Class hitTesterClass = GraphNode.cachedClass3 == null ? (GraphNode.cachedClass3 = GraphNode.classForName("d.d.rh")) : GraphNode.cachedClass3;
        if (type == hitTesterClass)
            return conf.hitTester;

        final Class hotSpotPainterClass = GraphNode.cachedClass4 == null ? (GraphNode.cachedClass4 = GraphNode.classForName("d.d.P2")) : GraphNode.cachedClass4;
        if (type == hotSpotPainterClass)
            return conf.hotSpotPainter;

        final Class insideTesterClass = GraphNode.cachedClass5 == null ? (GraphNode.cachedClass5 = GraphNode.classForName("d.d.kG")) : GraphNode.cachedClass5;
        if (type == insideTesterClass)
            return conf.insideTester;

        final Class intersectionTesterClass = GraphNode.cachedClass6 == null ? (GraphNode.cachedClass6 = GraphNode.classForName("d.d.kL")) : GraphNode.cachedClass6;
        if (type == intersectionTesterClass)
            return conf.intersectionTester;

        final Class userDataHandlerClass = GraphNode.cachedClass7 == null ? (GraphNode.cachedClass7 = GraphNode.classForName("d.d.Hq")) : GraphNode.cachedClass7;
        if (type == userDataHandlerClass)
            return conf.userDataHandler;

        final Class boundsUpdaterClass = GraphNode.cachedClass8 == null ? (GraphNode.cachedClass8 = GraphNode.classForName("d.d.dF")) : GraphNode.cachedClass8;
        if (type == boundsUpdaterClass)
            return conf.boundsUpdater;

        final Class nodeListenerClass = GraphNode.cachedClass9 == null ? (GraphNode.cachedClass9 = GraphNode.classForName("d.d.wa")) : GraphNode.cachedClass9;
        if (type == nodeListenerClass)
            return conf.nodeListener;

        final Class paintDecoratorClass = GraphNode.cachedClass10 == null ? (GraphNode.cachedClass10 = GraphNode.classForName("d.d.ry")) : GraphNode.cachedClass10;
        if (type == paintDecoratorClass)
            return conf.paintDecorator;

        final Class locationProviderClass = GraphNode.cachedClass11 == null ? (GraphNode.cachedClass11 = GraphNode.classForName("d.d.PR")) : GraphNode.cachedClass11;
        if (type == locationProviderClass)
            return conf.locationProvider;

        final Class shapeProviderClass = GraphNode.cachedClass12 == null ? (GraphNode.cachedClass12 = GraphNode.classForName("d.d.d.g")) : GraphNode.cachedClass12;
        if (type == shapeProviderClass)
            return conf.shapeProvider;

        final Class labelProviderClass = GraphNode.cachedClass13 == null ? (GraphNode.cachedClass13 = GraphNode.classForName("d.d.we")) : GraphNode.cachedClass13;
        if (type == labelProviderClass)
            return conf.labelProvider;

        final Class realizerListenerClass = GraphNode.cachedClass14 == null ? (GraphNode.cachedClass14 = GraphNode.classForName("d.d.DN")) : GraphNode.cachedClass14;
        if (type == realizerListenerClass)
            return conf.realizerListener;

        final Class realizeListenerClass = GraphNode.cachedClass15 == null ? (GraphNode.cachedClass15 = GraphNode.classForName("d.d.Ia")) : GraphNode.cachedClass15;
        if (type == realizeListenerClass)
            return conf.realizeListener;

        final Class codeProviderClass = GraphNode.cachedClass16 == null ? (GraphNode.cachedClass16 = GraphNode.classForName("d.d.HF")) : GraphNode.cachedClass16;
        if (type == codeProviderClass)
            return conf.codeProvider;

        final Class appearanceProviderClass = GraphNode.cachedClass17 == null ? (GraphNode.cachedClass17 = GraphNode.classForName("d.d.D7")) : GraphNode.cachedClass17;
        if (type == appearanceProviderClass)
            return conf.appearanceProvider;

        // Any type other than the 17 listed handler classes ends here.
        return null;
    }

    RealizerConfiguration getDefaultConfiguration() {
        return defaultConfig;
    }

    RealizerConfiguration getConfiguration(String configurationName) {
        // Example message for name "X": Given configuration for GenericNodeRealizer does not
        // exist: "X".
        RealizerConfiguration conf = (RealizerConfiguration) configurations.get(configurationName);
        if (conf == null)
            throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: " + '"' + configurationName + '"');
        return conf;
    }

    /**
     * An unknown name throws before the node is touched.
     */
    public void setRealizerConfiguration(GraphNode node, String configurationName) {
        RealizerConfiguration configuration = getConfiguration(configurationName);
        // Compared by identity; reassigning the configuration the node already holds skips the
        // refresh.
        if (node.realizer != configuration) {
            node.realizer = configuration;
            refreshRealizer(node);
        }
    }

    public Set getConfigurationNames() {
        return configurationNames;
    }

    public void removeConfiguration(String configurationName) {
        // Removing a name does not detach it from nodes already using it; they keep their
        // reference.
        configurations.remove(configurationName);
    }

    /**
     * The node must already hold a configuration. Its listener, if any, is told first, then layout
     * and size are invalidated, so the listener runs before the node recomputes.
     */
    static void refreshRealizer(GraphNode node) {
        DN realizerListener = node.realizer.realizerListener;
        if (realizerListener != null)
            realizerListener.refresh(node);
        node.invalidateLayout();
        node.invalidateSize();
    }

    /**
     * Builds a configuration that is not stored in the registry, so the node holds one no name
     * lookup can find; the refresh runs unconditionally.
     */
    static void installConfiguration(GraphNode node, String configurationName, Map handlers) {
        node.realizer = createConfiguration(configurationName, handlers);
        refreshRealizer(node);
    }

    /**
     * Every handler is read from the map by its class key: a missing key leaves that field null,
     * and a value of the wrong type fails with ClassCastException at its cast.
     */
    private static RealizerConfiguration createConfiguration(String configurationName, Map handlers) {
        RealizerConfiguration conf = new RealizerConfiguration(configurationName);

        final Class paintHandlerClass = GraphNode.cachedClass1 == null ? (GraphNode.cachedClass1 = GraphNode.classForName("d.d.ix")) : GraphNode.cachedClass1;
        conf.paintHandler = (PaintHandler) handlers.get(paintHandlerClass);

        final Class handleProviderClass = GraphNode.cachedClass2 == null ? (GraphNode.cachedClass2 = GraphNode.classForName("d.d.Dj")) : GraphNode.cachedClass2;
        conf.handleProvider = (HandleProvider) handlers.get(handleProviderClass);

        final Class hitTesterClass = GraphNode.cachedClass3 == null ? (GraphNode.cachedClass3 = GraphNode.classForName("d.d.rh")) : GraphNode.cachedClass3;
        conf.hitTester = (HitTester2) handlers.get(hitTesterClass);

        final Class hotSpotPainterClass = GraphNode.cachedClass4 == null ? (GraphNode.cachedClass4 = GraphNode.classForName("d.d.P2")) : GraphNode.cachedClass4;
        conf.hotSpotPainter = (HotSpotPainter) handlers.get(hotSpotPainterClass);

        final Class insideTesterClass = GraphNode.cachedClass5 == null ? (GraphNode.cachedClass5 = GraphNode.classForName("d.d.kG")) : GraphNode.cachedClass5;
        conf.insideTester = (InsideTester) handlers.get(insideTesterClass);

        final Class intersectionTesterClass = GraphNode.cachedClass6 == null ? (GraphNode.cachedClass6 = GraphNode.classForName("d.d.kL")) : GraphNode.cachedClass6;
        conf.intersectionTester = (IntersectionTester) handlers.get(intersectionTesterClass);

        final Class userDataHandlerClass = GraphNode.cachedClass7 == null ? (GraphNode.cachedClass7 = GraphNode.classForName("d.d.Hq")) : GraphNode.cachedClass7;
        conf.userDataHandler = (UserDataHandler) handlers.get(userDataHandlerClass);

        final Class boundsUpdaterClass = GraphNode.cachedClass8 == null ? (GraphNode.cachedClass8 = GraphNode.classForName("d.d.dF")) : GraphNode.cachedClass8;
        conf.boundsUpdater = (BoundsUpdater) handlers.get(boundsUpdaterClass);

        final Class nodeListenerClass = GraphNode.cachedClass9 == null ? (GraphNode.cachedClass9 = GraphNode.classForName("d.d.wa")) : GraphNode.cachedClass9;
        conf.nodeListener = (NodeListener) handlers.get(nodeListenerClass);

        final Class paintDecoratorClass = GraphNode.cachedClass10 == null ? (GraphNode.cachedClass10 = GraphNode.classForName("d.d.ry")) : GraphNode.cachedClass10;
        conf.paintDecorator = (PaintDecorator) handlers.get(paintDecoratorClass);

        final Class locationProviderClass = GraphNode.cachedClass11 == null ? (GraphNode.cachedClass11 = GraphNode.classForName("d.d.PR")) : GraphNode.cachedClass11;
        conf.locationProvider = (LocationProvider) handlers.get(locationProviderClass);

        final Class shapeProviderClass = GraphNode.cachedClass12 == null ? (GraphNode.cachedClass12 = GraphNode.classForName("d.d.d.g")) : GraphNode.cachedClass12;
        conf.shapeProvider = (d.d.d.g) handlers.get(shapeProviderClass);

        final Class labelProviderClass = GraphNode.cachedClass13 == null ? (GraphNode.cachedClass13 = GraphNode.classForName("d.d.we")) : GraphNode.cachedClass13;
        conf.labelProvider = (we) handlers.get(labelProviderClass);

        final Class realizerListenerClass = GraphNode.cachedClass14 == null ? (GraphNode.cachedClass14 = GraphNode.classForName("d.d.DN")) : GraphNode.cachedClass14;
        conf.realizerListener = (DN) handlers.get(realizerListenerClass);

        final Class realizeListenerClass = GraphNode.cachedClass15 == null ? (GraphNode.cachedClass15 = GraphNode.classForName("d.d.Ia")) : GraphNode.cachedClass15;
        conf.realizeListener = (RealizeListener) handlers.get(realizeListenerClass);

        final Class codeProviderClass = GraphNode.cachedClass16 == null ? (GraphNode.cachedClass16 = GraphNode.classForName("d.d.HF")) : GraphNode.cachedClass16;
        conf.codeProvider = (CodeProvider) handlers.get(codeProviderClass);

        final Class appearanceProviderClass = GraphNode.cachedClass17 == null ? (GraphNode.cachedClass17 = GraphNode.classForName("d.d.D7")) : GraphNode.cachedClass17;
        conf.appearanceProvider = (AppearanceProvider) handlers.get(appearanceProviderClass);
        // The configuration is returned without being stored; only addConfiguration puts it in the
        // map.
        return conf;
    }

}
