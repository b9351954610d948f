/*
 * Computes a partition-grid layout for the trees of a TreeDecomposition. Each tree's forward and
 * backward subtrees are measured, every tree gets a band of rows or columns along one axis, and
 * the leaves share entries on the other axis; each root spans its band. layoutGraph disables group
 * boxes, builds the grid and registers it and the node-to-cell map on the component under the two
 * PartitionGrid keys. clearLayout reads the computed entry sizes back into the subtree node sizes,
 * restores the earlier providers and re-enables the boxes. Between the two calls the fields hold
 * the decomposition, grid, node cells, per-tree dimensions, label offsets and saved providers.
 */
package app.layout.hierarchy2;

import app.geometry.Insets;
import app.graph.CommandHandler;
import app.graph.Node;
import app.graph.tree.PaintBase;
import app.layout.grid.GridCell;
import app.layout.grid.GridColumn;
import app.layout.grid.GridRow;
import app.layout.grid.PartitionGrid;
import app.reflect.ListCell;
import app.reflect.ListCursor;
import app.reflect.NodeDoubleMap;
import app.reflect.Point;
import app.reflect.ValueReader;
import app.reflect.Vertex;
import app.util.DataProviders;
import app.util.NumericComparator;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A layouter that places the forward and backward subtrees of each tree
 * into a partition grid, horizontally or vertically.
 */
public class HierarchicalLayouter {

	/**
	 * When true, buildGrid orders the trees with TreeOrderComparator before measuring, which
	 * changes the order in which their bands are stacked.
	 */
	private boolean sorted = false;
	/**
	 * Minimum size of the spacing entry between two bands and of the extra entry before the
	 * isolated-node cell; 30 by default.
	 */
	private double spacing;
	/**
	 * Chooses the axes in buildGrid and applyPositions: false stacks the trees as bands of rows
	 * with the leaf columns shared, true swaps rows and columns.
	 */
	private boolean inverted;
	/**
	 * Read only in arrangeLevel and arrangeNode, where true takes an item's minimum size from
	 * labels.getExtent and false from labels.getSize.
	 */
	private boolean horizontal;
	
	/**
	 * Maps each laid-out item to a NodeOffset holding its grid entry and the label insets to
	 * subtract from that entry's computed size. applyPositions may shrink the first or last leaf's
	 * entry before placeTreeNode and placeTreeGroup read them.
	 */
	private Map nodeOffsets;
	/**
	 * Per tree, the SubtreeDimensions of its forward nodes. Set in buildGrid and nulled at the end
	 * of applyPositions, so the static accessors return null outside that window.
	 */
	private Map forwardInfo;
	/**
	 * Same as forwardInfo, for the backward nodes.
	 */
	private Map backwardInfo;
	/**
	 * Non-null only between a successful applyLayout and releaseGrid; releaseGrid relies on this
	 * to skip applyPositions when no grid was built.
	 */
	private TreeDecomposition layoutInfo;
	private PartitionGrid grid;
	private NodeDoubleMap nodeLayout;
	/**
	 * The providers the component held under the grid and node-cell keys before buildGrid replaced
	 * them; applyPositions puts them back.
	 */
	private ValueReader savedGridData;
	private ValueReader savedRouteData;
	/**
	 * The group boxes suspendGroups disabled. restoreGroups re-enables exactly these, so boxes
	 * that were already disabled stay disabled.
	 */
	private HashSet pendingNodes;

	public HierarchicalLayouter() {
		spacing = 30;
		horizontal = true;
	}

	public boolean getSorted() {
		return sorted;
	}

	public void setSorted(boolean sorted) {
		this.sorted = sorted;
	}

	public double getSpacing() {
		return spacing;
	}

	public void setSpacing(double spacing) {
		this.spacing = spacing;
	}

	public boolean getInverted() {
		return inverted;
	}

	public void setInverted(boolean inverted) {
		this.inverted = inverted;
	}
	
	public boolean getHorizontal() {
		return horizontal;
	}

	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	/**
	 * Disables group boxes first and then builds and registers the grid; clearLayout undoes both
	 * steps in reverse order.
	 */
	public void layoutGraph(CommandHandler comp) {
		suspendGroups(comp);
		applyLayout(comp);
	}
	
	public void suspendGroups(CommandHandler comp) {
		// Disable the enabled group boxes below the root until restoreGroups
		// enables them again.
		pendingNodes = new HashSet();
		PaintBase helper = comp.getHierarchy();

		for (ListCursor i = rootIterator(comp, helper); i.hasCurrent(); i.next()) {
			Vertex record = i.currentRecord();
			if (helper.isGroupNode(record)) {
				Node box = getNodeBox(comp, record);
				if (box instanceof TreeBox) {
					TreeBox data = (TreeBox)box;
					if (data.isEnabled()) {
						data.setEnabled(false);
						pendingNodes.add(data);
					}
				}
			}
		}
	}


	/**
	 * Returns null here. Because the method is protected, a subclass can override it to choose the
	 * node whose children suspendGroups visits.
	 */
	protected Vertex chooseRootNode(CommandHandler comp, PaintBase helper) {
		return null;
	}
	
	ListCursor rootIterator(CommandHandler comp, PaintBase helper) {
		return helper.getChildren(chooseRootNode(comp, helper));
	}

	/**
	 * When TreeDecomposition.create returns null, nothing is built and layoutInfo stays null, so a
	 * later releaseGrid does nothing.
	 */
	public void applyLayout(CommandHandler comp) {
		layoutInfo = TreeDecomposition.create(this, comp);
		
		if (layoutInfo != null)
			buildGrid(comp);
	}


	/**
	 * Works in phases: measure each tree to size the grid, give each tree a band, place the leaves
	 * in columns and rows, fit the spacing between bands, add a cell for isolated nodes, then
	 * publish the grid and node cells on the component.
	 */
	private void buildGrid(CommandHandler comp) {
		nodeLayout = comp.createNodeMap();
		nodeOffsets = new HashMap();
		forwardInfo = new HashMap();
		backwardInfo = new HashMap();
		
		Map roots = new HashMap();
		
		// True stacks the trees as bands of rows and lets every tree share the leaf columns; false
		// swaps the roles of rows and columns.
		boolean isHorizontal = !getInverted();
		
		// widthAboveRoot and heightLeftOfRoot count leaf entries on the two axes. heightAboveRoot
		// is the start index of the next band along the stacking axis.
		int numRoots = 0;
		int widthAboveRoot = 0;
		int heightLeftOfRoot = 0;
		int heightAboveRoot = 0;
		double topBorder = 0;
		double bottomBorder = 0;
		
		ArrayList sortedTrees = new ArrayList(layoutInfo.getTrees());
		
		if (sorted) {
			Collections.sort(sortedTrees, new TreeOrderComparator(isHorizontal, layoutInfo, comp));
		}

		for (Iterator i = sortedTrees.iterator(); i.hasNext();) {
			RootedTree tree = (RootedTree)i.next();
			
			// Each side accumulates its leaves and positions in its own SubtreeDimensions.
			// measureAll leaves leading and trailing at the largest extents among the side's top
			// nodes.
			SubtreeDimensions forwardDimensions = new SubtreeDimensions();
			SubtreeLabels forwardLabels = new ForwardLabels(null, forwardDimensions);
			measureAll(tree.getForwardNodes(), forwardLabels, forwardDimensions);
			forwardInfo.put(tree, forwardDimensions);
			
			SubtreeDimensions backwardDimensions = new SubtreeDimensions();
			SubtreeLabels backwardLabels = new BackwardLabels(null, backwardDimensions);
			measureAll(tree.getBackwardNodes(), backwardLabels, backwardDimensions);
			backwardInfo.put(tree, backwardDimensions);
			
			numRoots++;
			
			SubtreeDimensions dimensions;
			SubtreeLabels labels;
			
			// The shared axis needs as many entries as the widest tree, so it takes the maximum.
			// The stacking axis adds up the leaves of every tree.
			if (isHorizontal) {
				if (widthAboveRoot < forwardDimensions.leaves.size()) {
					widthAboveRoot = forwardDimensions.leaves.size();
				}
				heightLeftOfRoot += backwardDimensions.leaves.size();

				// dimensions is the side laid out along the stacking axis and labels the side on
				// the shared axis; both feed the border sizes below.
				dimensions = backwardDimensions;
				labels = forwardLabels;
			}
			else {
				if (heightLeftOfRoot < backwardDimensions.leaves.size()) {
					heightLeftOfRoot = backwardDimensions.leaves.size();
				}
				widthAboveRoot += forwardDimensions.leaves.size();

				dimensions = forwardDimensions;
				labels = backwardLabels;
			}
			
			// A band takes its leaf count plus 3 entries: a leading entry, a trailing entry and
			// the spacing entry before the next tree. Example: backward leaf counts 2 and 3 give
			// start indices 0 and 5.
			roots.put(tree, new Integer(heightAboveRoot));
			heightAboveRoot += dimensions.leaves.size() + 3;
			
			Insets insets = tree.getInsets();
			// The border entries are shared by all trees, so each takes the largest sum over the
			// trees.
			if (topBorder < dimensions.leading + labels.leading(insets)) {
				topBorder = dimensions.leading + labels.leading(insets);
			}
			if (bottomBorder < dimensions.trailing + labels.trailing(insets)) {
				bottomBorder = dimensions.trailing + labels.trailing(insets);
			}
		}
		
		if (isHorizontal) {
			// Shared axis: border entry 0, leaf entries 1 to widthAboveRoot, and a border entry at
			// the end. Stacking axis: the leaves plus 3 per tree, less the spacing after the last
			// tree. Example: 2 and 3 backward leaves give 5 + 6 - 1 = 10 rows, with bands 0..3 and
			// 5..9 and spacing row 4.
			grid = new PartitionGrid((widthAboveRoot + 2), (heightLeftOfRoot + 3 * numRoots - 1));
			
			GridColumn topBorderColumn = grid.getColumn(0);
			topBorderColumn.setMinimumSize(topBorder);
			topBorderColumn.setFixed(true);

			GridColumn bottomBorderColumn = grid.getColumn((widthAboveRoot + 1));
			bottomBorderColumn.setMinimumSize(bottomBorder);
			bottomBorderColumn.setFixed(true);
		}
		else {
			grid = new PartitionGrid((widthAboveRoot + 3 * numRoots - 1), (heightLeftOfRoot + 2));
			
			GridRow topBorderRow = grid.getRow(0);
			topBorderRow.setMinimumSize(topBorder);
			topBorderRow.setFixed(true);

			GridRow bottomBorderRow = grid.getRow((heightLeftOfRoot + 1));
			bottomBorderRow.setMinimumSize(bottomBorder);
			bottomBorderRow.setFixed(true);
		}

		// Now place the subtrees in the grid.
		
		ArrayList candidates = new ArrayList(layoutInfo.getTrees());
		NumericComparator.sort(candidates, new TreePlacementComparator(this, isHorizontal));
		
		for (Iterator i = candidates.iterator(); i.hasNext();) {
			RootedTree tree = (RootedTree)i.next();
			
			int rootPos = ((Integer)roots.get(tree)).intValue();
			
			// The entry just before a band is the spacing between it and the previous tree. The
			// first band starts at 0 and has none.
			if (rootPos > 0) {
				if (isHorizontal) {
					grid.getRow(rootPos - 1).setMinimumSize(getSpacing());
				}
				else {
					grid.getColumn(rootPos - 1).setMinimumSize(getSpacing());
				}
			}
			
			HashMap columnForChild;
			HashMap rowForChild;

			ArrayList leaves = new ArrayList();
			Vertex rootNode = layoutInfo.getRoot(tree);
			// collectLeaves walks the component hierarchy below the root and flattens group nodes
			// that have children, so only their contents get cells.
			collectLeaves(PaintBase.of(comp), rootNode, leaves);
			
			Node rootData = comp.getBox(rootNode);
			Rectangle2D.Double rootOutage = new Rectangle2D.Double(rootData.getX(), rootData.getY(), rootData.getWidth(), rootData.getHeight());
			SubtreeDimensions forwardDimensions = (SubtreeDimensions)forwardInfo.get(tree);
			SubtreeDimensions backwardDimensions = (SubtreeDimensions)backwardInfo.get(tree);

			// The children are ordered for the column pass here and reordered before the row pass.
			// Both arrange methods scan them in list order and stop at the first child outside an
			// item's range.
			NumericComparator.sort(leaves, new ForwardNodeComparator(this, comp));
			
			columnForChild = new HashMap();
			ForwardLabels labels = new ForwardLabels(rootOutage, forwardDimensions);
			
			// On the shared axis arrangeLevel starts at index 1 for every tree; on the stacking
			// axis arrangeNode works inside the band at rootPos. The offset adds the tree's top or
			// left inset to the other side's leading extent.
			if (isHorizontal) {
				arrangeLevel(labels, new ColumnAccessor(grid), tree.getInsets().top + backwardDimensions.leading, leaves, columnForChild, comp);
			}
			else {
				arrangeNode(labels, new ColumnAccessor(grid), tree, rootPos, leaves, backwardDimensions, columnForChild, comp);
			}
			
			NumericComparator.sort(leaves, new BackwardNodeComparator(this, comp));
			
			rowForChild = new HashMap();
			BackwardLabels labels2 = new BackwardLabels(rootOutage, backwardDimensions);
			
			if (isHorizontal) {
				arrangeNode(labels2, new RowAccessor(grid), tree, rootPos, leaves, forwardDimensions, rowForChild, comp);
			}
			else {
				arrangeLevel(labels2, new RowAccessor(grid), tree.getInsets().left + forwardDimensions.leading, leaves, rowForChild, comp);
			}
			
			// The root node of this tree spans the cells of its subtrees.
			if (isHorizontal) {
				// On the shared axis the span runs from the leading border to the trailing border.
				// On the stacking axis it runs from rootPos through the band's trailing entry at
				// rootPos + leaves + 1.
				nodeLayout.set(rootNode, grid.createCellSpan(0, rootPos, widthAboveRoot + 1, (rootPos + backwardDimensions.leaves.size() + 1)));
			}
			else {
				nodeLayout.set(rootNode, grid.createCellSpan(rootPos, 0, (rootPos + forwardDimensions.leaves.size() + 1), heightLeftOfRoot + 1));
			}
			
			// Each node is assigned a row and a column.
			for (Iterator j = leaves.iterator(); j.hasNext();) {
				Vertex leaf = (Vertex)j.next();
				nodeLayout.set(leaf, grid.createCell((GridColumn)columnForChild.get(leaf), (GridRow)rowForChild.get(leaf)));
			}
		}
		
		// Stretch the spacing row or column between two trees over the gap
		// between its neighbours.
		for (Iterator i = candidates.iterator(); i.hasNext();) {
			RootedTree tree = (RootedTree)i.next();
			
			int rootPos = ((Integer)roots.get(tree)).intValue();
			
			// Only a band with an entry two places before it has a spacing entry to fit. Example:
			// row rootPos - 2 at 100 with size 20 ends at 120; row rootPos starts at 150, so the
			// spacing row gets position 120 and size 30. A negative gap is clamped to 0.
			if (rootPos > 1) {
				if (isHorizontal) {
					GridRow parentRow = grid.getRow((rootPos - 2));
					double horrouteX = parentRow.getPosition() + parentRow.getSize();
					double childRouteX = grid.getRow(rootPos).getPosition();
					GridRow childRow = grid.getRow((rootPos - 1));
					childRow.setPosition(horrouteX);
					childRow.setSize(Math.max(0, childRouteX - horrouteX));
				}
				else {
					GridColumn parentColumn = grid.getColumn((rootPos - 2));
					double verrouteY = parentColumn.getPosition() + parentColumn.getSize();
					double childRouteY = grid.getColumn(rootPos).getPosition();
					GridColumn childColumn = grid.getColumn((rootPos - 1));
					childColumn.setPosition(verrouteY);
					childColumn.setSize(Math.max(0, childRouteY - verrouteY));
				}
			}
		}
		
		// Place isolated nodes in an extra column or row.
		if (!layoutInfo.getIsolatedNodes().isEmpty()) {
			// Two entries are appended: a spacing entry with the spacing as its minimum, and one
			// entry holding a single cell at index 1 that every isolated node shares.
			// applyPositions drops both again before it sums sizes.
			if (isHorizontal) {
				
				grid.addColumn().setMinimumSize(getSpacing());
				
				GridCell singletonArea = grid.createCell(grid.addColumn(), grid.getRow(1));
	
				for (Iterator i = layoutInfo.getIsolatedNodes().iterator(); i.hasNext();) {
					Object record = i.next();
					nodeLayout.set(record, singletonArea);
				}
			}
			else {
				grid.addRow().setMinimumSize(getSpacing());
				
				GridCell singletonArea = grid.createCell(grid.getColumn(1), grid.addRow());
	
				for (Iterator i = layoutInfo.getIsolatedNodes().iterator(); i.hasNext();) {
					Object record = i.next();
					nodeLayout.set(record, singletonArea);
				}
			}
		}
		
		// Register the grid and the node cells with the component and keep
		// the previous providers for restoring them later.
		savedGridData = comp.getDataProvider(PartitionGrid.PARTITION_GRID_KEY);
		comp.addDataProvider(PartitionGrid.PARTITION_GRID_KEY, DataProviders.of(grid));
		savedRouteData = comp.getDataProvider(PartitionGrid.NODE_CELL_KEY);
		comp.addDataProvider(PartitionGrid.NODE_CELL_KEY, nodeLayout);
	}



	/**
	 * Assigns one grid row or column, starting at index 1, to each item of the
	 * labels and puts each child into the one covering its coordinate.
	 */
	private void arrangeLevel(SubtreeLabels labels, GridAccessor accessor, double offset, List directChildren, Map gridIndex, CommandHandler comp) {
		// Running coordinate along the axis. It starts at labels.getStart() and ends at
		// labels.getEnd() after the last item.
		double columnX = labels.getStart();

		// The first row or column keeps its minimum size.
		Object previous = accessor.get(0);
		
		if (previous instanceof GridRow) {
			GridRow row = (GridRow)previous;
			row.setSize(row.getMinimumSize());
			row.setPosition(columnX);
		}
		else {
			GridColumn column = (GridColumn)previous;
			column.setSize(column.getMinimumSize());
			column.setPosition(columnX);
		}

		// childIndex carries over between items, so the scan of directChildren resumes where the
		// previous item stopped.
		int childIndex = 0;
		int column = 1;
		// The offset applies to the first item only; nodeGap is zeroed after it.
		double nodeGap = offset;
		
		for (Iterator i = labels.getItems().iterator(); i.hasNext(); column++) {
			Object assignment = i.next();
			
			Object current = accessor.get(column);
			accessor.setFixed(current, true);
			
			Insets msgInsets = labels.getInsets(assignment);
			
			// The margins come from the item's own insets, clamped at zero. The minimum starts as
			// their sum or the item's extent, whichever is larger.
			double leftMsgMargin = Math.max(labels.leading(msgInsets), 0);
			double rightMsgMargin = Math.max(labels.trailing(msgInsets), 0);
			double minWidth = leftMsgMargin + rightMsgMargin;
			
			double replacementHeight = horizontal ? labels.getExtent(assignment) : labels.getSize(assignment);
			minWidth = Math.max(replacementHeight, minWidth);
			
			if (!i.hasNext()) {
				// The last item also spans the remaining inner rows or columns.
				int gap = column + 1;
				// The entries after the last item, up to the one before the final entry, already
				// have minimum sizes, and these are subtracted from the last item's requirement.
				int gridContentEnd = accessor.count() - 1;

				while (gap < gridContentEnd) {
					Object currentCell = accessor.get(gap);
					minWidth -= accessor.getMinimumSize(currentCell);
					gap++;
				}
			}
			
			// The first item's requirement loses the border entry's minimum size and gains the
			// offset. Example: border minimum 40, offset 10 and minWidth 100 give 70.
			if (column == 1) {
				minWidth -= accessor.getMinimumSize(accessor.get(0)) - offset;
			}
			
			double leftLabelMargin = leftMsgMargin;
			double rightLabelMargin = rightMsgMargin;
			
			Insets labelInsets = labels.getLabelInsets(assignment);
			
			// Label insets widen both margins and the minimum. They are recorded with the entry in
			// nodeOffsets so applyPositions can subtract them from the computed size; zeros are
			// stored when there are no label insets.
			if (labelInsets != null) {
				double labelI = labels.leading(labelInsets);
				double labelI2 = labels.trailing(labelInsets);
				leftLabelMargin += labelI;
				rightLabelMargin += labelI2;
				minWidth += labelI + labelI2;
				
				nodeOffsets.put(assignment, new NodeOffset(current, labelI, labelI2));
			}
			else {
				nodeOffsets.put(assignment, new NodeOffset(current, 0, 0));
			}

			// The shared-axis entries are reused by every tree, so insets and minimum size are
			// only raised here, keeping the largest need over all trees.
			if (accessor.getLeadingInset(current) < leftLabelMargin) {
				accessor.setLeadingInset(current, leftLabelMargin);
			}
			if (accessor.getTrailingInset(current) < rightLabelMargin) {
				accessor.setTrailingInset(current, rightLabelMargin);
			}
			if (accessor.getMinimumSize(current) < minWidth) {
				accessor.setMinimumSize(current, minWidth);
			}
			
			double previousX = columnX;
			
			// Example: start 0, offset 10, item size 50, label insets 4 and 6, item insets 0.
			// columnX becomes 0 + 10 + 4 + 50 + 6 = 70, and the entry is placed at 70 - 50 - 6 =
			// 14 with size 50. The last item ends at labels.getEnd() instead.
			if (i.hasNext()) {
				columnX += nodeGap + leftLabelMargin - leftMsgMargin + labels.getSize(assignment) + rightLabelMargin - rightMsgMargin;
				nodeGap = 0;
			}
			else {
				columnX = labels.getEnd();
			}
			
			if (current instanceof GridRow) {
				GridRow rowData = (GridRow)current;
				double width = labels.getSize(assignment);
				rowData.setSize(width);
				rowData.setPosition(columnX - width - rightLabelMargin + rightMsgMargin);
			}
			else {
				GridColumn columnData = (GridColumn)current;
				double height = labels.getSize(assignment);
				columnData.setSize(height);
				columnData.setPosition(columnX - height - rightLabelMargin + rightMsgMargin);
			}
			
			// A child goes to this item when its coordinate is at or past the previous boundary
			// (any value for the first item) and below the new one (any value for the last item).
			// The first child that fails stops the scan and is left for the next item.
			for (int n = directChildren.size(); childIndex < n; childIndex++) {
				Vertex child = (Vertex)directChildren.get(childIndex);
				double childColumn = labels.getCoordinate(comp, child);
				if ((column == 1 || previousX <= childColumn) && (!i.hasNext() || childColumn < columnX)) {
					gridIndex.put(child, current);
				}
				else {
					break;
				}
			}
		}
		
		// After the loop, column is one past the last item, or 1 when there are no items. That
		// entry gets its minimum size and is placed at the final coordinate.
		Object columnLayuot = accessor.get(column);
		
		if (columnLayuot instanceof GridRow) {
			GridRow rowData = (GridRow)columnLayuot;
			rowData.setSize(rowData.getMinimumSize());
			rowData.setPosition(columnX);
		}
		else {
			GridColumn columnData = (GridColumn)columnLayuot;
			columnData.setSize(columnData.getMinimumSize());
			columnData.setPosition(columnX);
		}
	}

	/**
	 * Like arrangeLevel, but starts at the given grid index and sizes the
	 * surrounding rows or columns from the tree insets.
	 */
	private void arrangeNode(SubtreeLabels labels, GridAccessor accessor, RootedTree _tree, int gridOutage, List directChildren, SubtreeDimensions dimensions, Map gridIndex, CommandHandler comp) {
		// The band's leading entry takes the tree's leading inset plus the other side's leading
		// extent as both its minimum and its size. The same value is the gap before the first
		// item.
		double nodeGap = labels.leading(_tree.getInsets()) + dimensions.leading;
		double columnWidth = labels.getStart();

		Object current = accessor.get(gridOutage);
		accessor.setMinimumSize(current, nodeGap);
		accessor.setFixed(current, true);

		if (current instanceof GridRow) {
			GridRow rowData = (GridRow)current;
			rowData.setSize(nodeGap);
			rowData.setPosition(columnWidth);
		}
		else {
			GridColumn columnData = (GridColumn)current;
			columnData.setSize(nodeGap);
			columnData.setPosition(columnWidth);
		}
		
		int childIndex = 0;
		int column = 0;
		
		for (Iterator i = labels.getItems().iterator(); i.hasNext(); column++) {
			Object assignment = i.next();
			
			// The items occupy gridOutage + 1 onward, directly after the band's leading entry.
			current = accessor.get(gridOutage + column + 1);
			accessor.setFixed(current, true);
			
			Insets msgInsets = labels.getInsets(assignment);
			
			double leftMsgMargin = Math.max(labels.leading(msgInsets), 0);
			double rightMsgMargin = Math.max(labels.trailing(msgInsets), 0);
			double minWidth = leftMsgMargin + rightMsgMargin;
			
			double replacementHeight = horizontal ? labels.getExtent(assignment) : labels.getSize(assignment);
			minWidth = Math.max(replacementHeight, minWidth);
			
			double leftLabelMargin = leftMsgMargin;
			double rightLabelMargin = rightMsgMargin;
			
			Insets labelInsets = labels.getLabelInsets(assignment);
			
			if (labelInsets != null) {
				double labelI = labels.leading(labelInsets);
				double labelI2 = labels.trailing(labelInsets);
				leftLabelMargin += labelI;
				rightLabelMargin += labelI2;
				minWidth += labelI + labelI2;
				
				nodeOffsets.put(assignment, new NodeOffset(current, labelI, labelI2));
			}
			else {
				nodeOffsets.put(assignment, new NodeOffset(current, 0, 0));
			}

			// Each band belongs to one tree, so insets and minimum size are set outright rather
			// than only raised.
			accessor.setLeadingInset(current, leftLabelMargin);
			accessor.setTrailingInset(current, rightLabelMargin);
			accessor.setMinimumSize(current, minWidth);
			
			double previousX = columnWidth;
			
			if (i.hasNext()) {
				columnWidth += nodeGap + leftLabelMargin - leftMsgMargin + labels.getSize(assignment) + rightLabelMargin - rightMsgMargin;
				nodeGap = 0;
			}
			else {
				columnWidth = labels.getEnd();
			}
			
			if (current instanceof GridRow) {
				GridRow rowData = (GridRow)current;
				double width = labels.getSize(assignment);
				rowData.setSize(width);
				rowData.setPosition(columnWidth - width - rightLabelMargin + rightMsgMargin);
			}
			else {
				GridColumn columnData = (GridColumn)current;
				double height = labels.getSize(assignment);
				columnData.setSize(height);
				columnData.setPosition(columnWidth - height - rightLabelMargin + rightMsgMargin);
			}
			
			for (int n = directChildren.size(); childIndex < n; childIndex++) {
				Vertex child = (Vertex)directChildren.get(childIndex);
				double childColumn = labels.getCoordinate(comp, child);
				// The same scan as in arrangeLevel, with column == 0 marking the first item.
				if ((column == 0 || previousX <= childColumn) && (!i.hasNext() || childColumn < columnWidth)) {
					gridIndex.put(child, current);
				}
				else {
					break;
				}
			}
		}
		
		Object layout = accessor.get(gridOutage + column + 1);
		// The entry after the last item is the band's trailing entry, sized from the tree's
		// trailing inset plus the other side's trailing extent. Example: two items at gridOutage 5
		// use entry 5, items 6 and 7, and trailing entry 8.
		nodeGap = labels.trailing(_tree.getInsets()) + dimensions.trailing;
		accessor.setMinimumSize(layout, nodeGap);
		accessor.setFixed(layout, true);
		
		if (layout instanceof GridRow) {
			GridRow row = (GridRow)layout;
			row.setSize(nodeGap);
			row.setPosition(columnWidth);
		}
		else {
			GridColumn columnData = (GridColumn)layout;
			columnData.setSize(nodeGap);
			columnData.setPosition(columnWidth);
		}
	}

	/**
	 * Depth-first in cursor order. A group node with children is replaced by its own leaves;
	 * ordinary nodes and empty group nodes are added as they are.
	 */
	private static void collectLeaves(PaintBase helper, Vertex node, Collection buf) {
		for (ListCursor i = helper.getChildren(node); i.hasCurrent(); i.next()) {
			Vertex child = i.currentRecord();
			if (helper.isGroupNode(child) && helper.getChildren(child).hasCurrent()) {
				collectLeaves(helper, child, buf);
			}
			else {
				buf.add(child);
			}
		}
	}
	
	/**
	 * Measures each top node in turn into the shared dimensions, so leaves and positions
	 * accumulate in order. leading and trailing are overwritten by each call, so they are
	 * collected as maxima and stored at the end; an empty collection leaves both at 0.
	 */
	private void measureAll(Collection children, SubtreeLabels labels, SubtreeDimensions dimensions) {
		double maxSubtreeWidth = 0;
		double maxSubtreeHeight = 0;
		
		for (Iterator i = children.iterator(); i.hasNext(); ) {
			Object current = i.next();
			
			measureSubtree(current, labels, dimensions);
			
			if (maxSubtreeWidth < dimensions.leading) {
				maxSubtreeWidth = dimensions.leading;
			}
			if (maxSubtreeHeight < dimensions.trailing) {
				maxSubtreeHeight = dimensions.trailing;
			}
		}
		
		dimensions.leading = maxSubtreeWidth;
		dimensions.trailing = maxSubtreeHeight;
	}
	
	/**
	 * A leaf is appended with a position built from the current start and end insets and takes its
	 * own extents. An inner node takes the largest child extents plus its own.
	 */
	private void measureSubtree(Object current, SubtreeLabels labels, SubtreeDimensions dimensions) {
		Insets insets = labels.getInsets(current);
		
		if (labels.childCount(current) == 0) {
			dimensions.leaves.add(current);
			dimensions.positions.put(current, labels.createPosition(dimensions.startInset, dimensions.endInset));
			
			dimensions.leading = labels.leadingExtent(insets);
			dimensions.trailing = labels.trailingExtent(insets);
		}
		else {
			double maxSubtreeWidth = 0;
			double maxSubtreeHeight = 0;
			// The first child inherits the saved start plus this node's leading inset, and later
			// children 0. The last child inherits the saved end plus the trailing inset, and the
			// others 0. Example: starting at 0, leading inset 5, and a first child with leading
			// inset 3 give that child's first leaf a start of 8.
			double substartX = dimensions.startInset;
			double substartY = dimensions.endInset;
			
			boolean first = true;
			
			for (Iterator i = labels.getChildren(current).iterator(); i.hasNext();) {
				Object childTree = i.next();
				
				if (first) {
					dimensions.startInset = substartX + labels.leading(insets);
					first = false;
				}
				else {
					dimensions.startInset = 0;
				}
				if (i.hasNext()) {
					dimensions.endInset = 0;
				}
				else {
					dimensions.endInset = substartY + labels.trailing(insets);
				}
				
				measureSubtree(childTree, labels, dimensions);

				if (maxSubtreeWidth < dimensions.leading) {
					maxSubtreeWidth = dimensions.leading;
				}
				if (maxSubtreeHeight < dimensions.trailing) {
					maxSubtreeHeight = dimensions.trailing;
				}
			}
			
			// Restores the values this call started with, so the caller's next measurement is
			// unaffected by insets added for these children.
			dimensions.startInset = substartX;
			dimensions.endInset = substartY;
			dimensions.leading = maxSubtreeWidth + labels.leadingExtent(insets);
			dimensions.trailing = maxSubtreeHeight + labels.trailingExtent(insets);
		}
	}

	/**
	 * Sizes are written back and the providers restored before the group boxes are re-enabled.
	 */
	public void clearLayout(CommandHandler comp) {
		releaseGrid(comp);
		restoreGroups(comp);
	}
	
	/**
	 * Does nothing when no set is pending. The set is cleared afterwards, so a second call
	 * re-enables nothing.
	 */
	public void restoreGroups(CommandHandler comp) {
		if (pendingNodes != null) {
			for (Iterator i = pendingNodes.iterator(); i.hasNext();) {
				TreeBox box = (TreeBox)i.next();
				box.setEnabled(true);
			}
		}
		pendingNodes = null;
	}
	
	/**
	 * applyPositions runs at most once per built grid because layoutInfo is nulled after it.
	 */
	public void releaseGrid(CommandHandler comp) {
		if (layoutInfo != null) {
			applyPositions(comp);
			layoutInfo = null;
		}
	}

	
	/**
	 * Transfers the computed grid sizes to the tree nodes and restores the
	 * previous data providers of the component.
	 */
	private void applyPositions(CommandHandler comp) {
		// Uses the same condition as isHorizontal in buildGrid, so the columns list is taken when
		// the trees share the leaf columns. layectEdge is the computed size of the leading border
		// entry.
		final boolean isVertical = !getInverted();
		double layectEdge = isVertical ? grid.getColumn(0).getComputedSize() : grid.getRow(0).getComputedSize();
		
		Point rowAndColumnPositions = isVertical ? grid.getColumns() : grid.getRows();

		// The two entries appended for isolated nodes are removed so the sums below do not count
		// them.
		if (!layoutInfo.getIsolatedNodes().isEmpty()) {
			rowAndColumnPositions.remove(rowAndColumnPositions.size() - 1);
			rowAndColumnPositions.remove(rowAndColumnPositions.size() - 1);
		}
		
		for (Iterator i = layoutInfo.getTrees().iterator(); i.hasNext();) {
			RootedTree tree = (RootedTree)i.next();

			Vertex rootNode = layoutInfo.getRoot(tree);

			if (isVertical) {
				SubtreeDimensions forwardData = (SubtreeDimensions)forwardInfo.get(tree);
				List forwardChildren = forwardData.leaves;
				int firstRow = 1;
				int lastRow = firstRow + forwardChildren.size();
				
				TreeBox rootData = getNodeData(comp, rootNode);
				double rootX = rootData.getForwardOffset();
				// When the root's offset is below the border size, the first leaf's leading offset
				// is reduced by the difference. Example: border 20 and offset 12 reduce it by 8,
				// which makes that leaf larger in placeTreeNode.
				if (rootX < layectEdge) {
					ForwardNode childNode = (ForwardNode)forwardChildren.get(0);
					NodeOffset lastOffset = (NodeOffset)nodeOffsets.get(childNode);
					nodeOffsets.put(childNode, new NodeOffset(lastOffset.cell, lastOffset.leading - layectEdge + rootX, lastOffset.trailing));
				}
				
				// Skips entries 0 through lastRow - 1, which are the border and this tree's leaf
				// entries, then sums the computed sizes of every entry after them.
				ListCell rowIterator = rowAndColumnPositions.firstCell();
				for (int i2 = 0; i2 < lastRow; i2++) {
					rowIterator = rowIterator.next();
				}
				
				double forwardWidth = 0;
				
				while (rowIterator != null) {
					GridColumn rowData = (GridColumn)rowIterator.getValue();
					forwardWidth += rowData.getComputedSize();
					rowIterator = rowIterator.next();
				}
				
				double rootContentWidth = rootData.getForwardExtent();
				// When those entries exceed the root's extent, the last leaf's trailing offset is
				// reduced by the excess, so that leaf grows over them.
				if (rootContentWidth < forwardWidth) {
					ForwardNode newParent = (ForwardNode)forwardChildren.get(forwardChildren.size() - 1);
					NodeOffset lastOffset = (NodeOffset)nodeOffsets.get(newParent);
					nodeOffsets.put(newParent, new NodeOffset(lastOffset.cell, lastOffset.leading, lastOffset.trailing - forwardWidth + rootContentWidth));
				}
			}
			else {
				// Mirrors the branch above, using the backward leaves and the root's backward
				// offset and extent.
				SubtreeDimensions backwardData = (SubtreeDimensions)backwardInfo.get(tree);
				List backwardChildren = backwardData.leaves;
				int firstColumn = 1;
				int lastColumn = firstColumn + backwardChildren.size();
				
				TreeBox rootData = getNodeData(comp, rootNode);
				double rootX = rootData.getBackwardOffset();
				if (rootX < layectEdge) {
					BackwardNode firstChild = (BackwardNode)backwardChildren.get(0);
					NodeOffset offset = (NodeOffset)nodeOffsets.get(firstChild);
					nodeOffsets.put(firstChild, new NodeOffset(offset.cell, offset.leading - layectEdge + rootX, offset.trailing));
				}
				
				ListCell columnIterator = rowAndColumnPositions.firstCell();
				for (int i2 = 0; i2 < lastColumn; i2++) {
					columnIterator = columnIterator.next();
				}
				
				double backwardHeight = 0;
				
				while (columnIterator != null) {
					GridRow column = (GridRow)columnIterator.getValue();
					backwardHeight += column.getComputedSize();
					columnIterator = columnIterator.next();
				}

				double rootContentHeight = rootData.getBackwardExtent();
				if (rootContentHeight < backwardHeight) {
					BackwardNode lastChild = (BackwardNode)backwardChildren.get(backwardChildren.size() - 1);
					NodeOffset offset = (NodeOffset)nodeOffsets.get(lastChild);
					nodeOffsets.put(lastChild, new NodeOffset(offset.cell, offset.leading, offset.trailing - backwardHeight + rootContentHeight));
				}
			}
			
			// Sizes are written only after the offsets are adjusted, because placeTreeNode and
			// placeTreeGroup read nodeOffsets.
			for (Iterator i2 = tree.getForwardNodes().iterator(); i2.hasNext(); ) {
				ForwardNode child = (ForwardNode)i2.next();
				placeTreeNode(child);
			}

			for (Iterator i2 = tree.getBackwardNodes().iterator(); i2.hasNext(); ) {
				BackwardNode child = (BackwardNode)i2.next();
				placeTreeGroup(child);
			}
		}
			
		// After this block the two keys hold the providers saved in buildGrid, or nothing if none
		// were saved, and the node map is disposed.
		forwardInfo = null;
		backwardInfo = null;
		comp.removeDataProvider(PartitionGrid.PARTITION_GRID_KEY);
		
		if (savedGridData != null) {
			comp.addDataProvider(PartitionGrid.PARTITION_GRID_KEY, savedGridData);
			savedGridData = null;
		}
		
		comp.removeDataProvider(PartitionGrid.NODE_CELL_KEY);
		comp.disposeNodeMap(nodeLayout);
		nodeLayout = null;
		
		if (savedRouteData != null) {
			comp.addDataProvider(PartitionGrid.NODE_CELL_KEY, savedRouteData);
			savedRouteData = null;
		}
	}

	/**
	 * Works bottom-up. A leaf takes its column's computed size minus the recorded offsets, for
	 * example 80 - 4 - 6 = 70. An inner node takes the sum of its children plus its top and bottom
	 * insets.
	 */
	private void placeTreeNode(ForwardNode node) {
		if (node.childCount() == 0) {
			NodeOffset offset = (NodeOffset)nodeOffsets.get(node);
			node.setSize(((GridColumn)offset.cell).getComputedSize() - offset.leading - offset.trailing);
		}
		else {
			double requiredHeight = 0;
			
			for (Iterator i = node.getChildren().iterator(); i.hasNext(); ) {
				ForwardNode child = (ForwardNode)i.next();
				
				placeTreeNode(child);
				
				requiredHeight += child.getSize();
			}
			
			node.setSize(node.getInsets().top + requiredHeight + node.getInsets().bottom);
		}
	}
	
	/**
	 * Same as placeTreeNode for backward nodes, using row sizes and left and right insets.
	 */
	private void placeTreeGroup(BackwardNode group) {
		if (group.childCount() == 0) {
			NodeOffset offset = (NodeOffset)nodeOffsets.get(group);
			group.setSize(((GridRow)offset.cell).getComputedSize() - offset.leading - offset.trailing);
		}
		else {
			double requiredHeight = 0;
			
			for (Iterator i = group.getChildren().iterator(); i.hasNext(); ) {
				BackwardNode subGroup = (BackwardNode)i.next();
				
				placeTreeGroup(subGroup);
				
				requiredHeight += subGroup.getSize();
			}
			
			group.setSize(group.getInsets().left + requiredHeight + group.getInsets().right);
		}
	}

	/**
	 * The cast is unchecked, so this throws unless the node's box is a TreeBox.
	 */
	private static TreeBox getNodeData(CommandHandler comp, Vertex node) {
		return (TreeBox)getNodeBox(comp, node);
	}
	
	private static Node getNodeBox(CommandHandler comp, Vertex node) {
		return NodeBoxes.get(comp, node);
	}

	/**
	 * Package access to forwardInfo; returns null before the first buildGrid and after
	 * applyPositions.
	 */
	static Map getForwardInfo(HierarchicalLayouter layouter) {
		return layouter.forwardInfo;
	}

	static Map getBackwardInfo(HierarchicalLayouter layouter) {
		return layouter.backwardInfo;
	}

	static Node lookupNodeBox(CommandHandler comp, Vertex record) {
		return getNodeBox(comp, record);
	}
}
