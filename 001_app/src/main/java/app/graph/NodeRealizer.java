package app.graph;

/**
 * A named configuration of node figures: the handlers that paint, test, update and tell of the
 * figures that use it. A handler left null lets the figure do the plain thing itself.
 */
class NodeRealizer {

	/** the configuration's name, which its figures show as their label */
	final String label;

	PaintHandler paintHandler;
	HandleProvider handleProvider;
	HitTester2 hitTester;
	HotSpotPainter hotSpotPainter;
	InsideTester insideTester;
	IntersectionTester intersectionTester;
	UserDataHandler userDataHandler;
	BoundsUpdater boundsUpdater;
	NodeListener nodeListener;
	PaintDecorator paintDecorator;
	LocationProvider locationProvider;
	d.d.d.g shapeProvider;
	we labelProvider;
	DN realizerListener;
	RealizeListener realizeListener;
	CodeProvider codeProvider;
	AppearanceProvider appearanceProvider;

	/** no handler of the registry sets these two */
	NodeInitializer initializer;
	Object groupProvider;

	NodeRealizer(String label) {
		this.label = label;
	}
}
