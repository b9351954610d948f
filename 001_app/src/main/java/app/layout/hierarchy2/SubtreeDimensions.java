package app.layout.hierarchy2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What measuring the columns or the rows of a table finds: the leaves in order, the insets that
 * each leaf takes over from its ancestors, the deepest leading and trailing extents, and the
 * inherited insets while the measuring runs.
 */
class SubtreeDimensions {

	final List leaves = new ArrayList();

	final Map positions = new HashMap();

	double leading;

	double trailing;

	double startInset;

	double endInset;

}
