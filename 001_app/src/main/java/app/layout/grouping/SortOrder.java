/*
 * Builds the comparators that order edges around nodes in a layered graph. createOrdered walks
 * every layer and stores each node's layer index and position in order and positions. It also
 * fills per-edge side flags and port ranks for in-edges and out-edges, then passes those arrays to
 * create, which wraps them in comparator types chosen by leafMode and the depth byte. An instance
 * holds six comparators; buildComparator, buildSecondary and buildTertiary combine them with the
 * order array, and their boolean picks or leads with the first or the second flag/rank pair.
 * compare refuses to order an edge that touches a node with a negative order entry unless that
 * edge carries a non-free bound.
 */
package app.layout.grouping;

import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.reflect.Edge;
import app.reflect.ListCell;
import graph.base.Node;
import app.util.NumericComparator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

final class SortOrder {
	/**
	 * Indexed by node index; createOrdered stores each node's layer number here, and isBlocked
	 * treats a negative entry as a node outside the ordering.
	 */
	private final int[] order;
	/**
	 * As built by create, primary compares by order (layer) and secondary by positions; tertiary
	 * and quinary use the first flag and rank arrays passed to create, and quaternary and senary
	 * use the second pair.
	 */
	private final Comparator primary;
	private final Comparator secondary;
	private final Comparator tertiary;
	private final Comparator quaternary;
	private final Comparator quinary;
	private final Comparator senary;

	/**
	 * The MODE_ values are the labels create switches on, for both leafMode and the depth byte.
	 */
	public static final byte MODE_ROOT = 0;

	public static final byte MODE_CHILD = 1;

	public static final byte MODE_SIBLING = 2;

	public static final byte MODE_LEAF = 3;

	public static final byte TIE_NONE = 0;

	public static final byte TIE_FORWARD = 1;

	/**
	 * These values match the side flags that createOrdered writes: -2 unsided, -1 bottom, 0
	 * neither, 1 top.
	 */
	public static final byte ORDER_LOWEST = -2;

	public static final byte ORDER_LOW = -1;

	public static final byte ORDER_NONE = 0;

	public static final byte ORDER_HIGH = 1;

	public static final byte TIE_BACKWARD = 3;

	/**
	 * Mapping for the flag pair when DebugFlags.active is false: MODE_SIBLING gives
	 * ByteKeyComparator, MODE_ROOT RootFlagComparator, MODE_LEAF BindingSpec, and any other value
	 * FlagComparator. Each case breaks only while that flag is false; otherwise execution falls
	 * into the later cases and the last assignment reached wins.
	 */
	public static SortOrder create(int[] order, int[] positions, byte[] outFlags, int[] outRanks, byte[] branchMode, int[] branchRanks, byte leafMode, byte outDepth) {
		Comparator rawPrimary;
		Comparator rawSecondary;
		switch(leafMode) {
		default: {
			rawPrimary = new FlagComparator(outFlags);
			rawSecondary = new FlagComparator(branchMode);
			if(!DebugFlags.active) {
				break;
			}
		}
		case MODE_SIBLING: {
			rawPrimary = new ByteKeyComparator(outFlags);
			rawSecondary = new ByteKeyComparator(branchMode);
			if(!DebugFlags.active) {
				break;
			}
		}
		case MODE_ROOT: {
			rawPrimary = new RootFlagComparator(outFlags);
			rawSecondary = new RootFlagComparator(branchMode);
			if(!DebugFlags.active) {
				break;
			}
		}
		case MODE_LEAF: {
			rawPrimary = new BindingSpec(outFlags);
			rawSecondary = new BindingSpec(branchMode);
		}
		}
		Comparator rawTertiary;
		Comparator rawQuaternary;
		// The rank pair follows the depth byte in the same way: MODE_CHILD selects
		// LimitedDocument, MODE_LEAF ReverseRankComparator, and any other value RankComparator.
		switch(outDepth) {
		case MODE_CHILD: {
			rawTertiary = new LimitedDocument(outRanks);
			rawQuaternary = new LimitedDocument(branchRanks);
			if(!DebugFlags.active) {
				break;
			}
		}
		default: {
			rawTertiary = new RankComparator(outRanks);
			rawQuaternary = new RankComparator(branchRanks);
			if(!DebugFlags.active) {
				break;
			}
		}
		case MODE_LEAF: {
			rawTertiary = new ReverseRankComparator(outRanks);
			rawQuaternary = new ReverseRankComparator(branchRanks);
		}
		}
		// The layer and position comparators both use IndexComparator over an int array and become
		// the fields primary and secondary.
		Comparator indexComparator = new IndexComparator(order);
		Comparator positionComparator = new IndexComparator(positions);
		// Arguments bind by constructor position, so rawTertiary (first ranks) becomes quinary and
		// rawSecondary (second flags) becomes quaternary.
		return new SortOrder(order, indexComparator, positionComparator, rawPrimary, rawTertiary, rawSecondary, rawQuaternary);
	}

	// Stores each node's layer and position, then flags and ranks its in- and out-edges by side and port coordinate.
	public static SortOrder createOrdered(DvsContext dvs, LayerMapping outNodes, EdgeIndex edgeIndex, int[] order, int[] positions, byte[] inFlags, int[] inRanks, byte[] outFlags, int[] outRanks, byte leafMode, byte branchDepth) {
		boolean debug = DebugFlags.active;
		// Scratch array used to sort each bucket. It is sized to the edge count so any node's
		// edges fit, and ArrayList.toArray fills it in place instead of allocating a new array.
		Edge[] buffer = new Edge[dvs.edgeCount()];
		// These three buckets are reused for every node and side and hold only strictly sided
		// edges: inEdges takes top edges, outEdges bottom edges and noneEdges edges with neither
		// side.
		ArrayList inEdges = new ArrayList(31);
		ArrayList outEdges = new ArrayList(31);
		ArrayList noneEdges = new ArrayList(31);
		// In-side top and bottom buckets sort with inAscending and the in-side neither bucket with
		// dvsAscending; out-side top and bottom buckets use outDescending and the out-side neither
		// bucket inDescending.
		EdgePointComparator dvsAscending = new EdgePointComparator(dvs, true, true);
		EdgePointComparator inAscending = new EdgePointComparator(dvs, true, false);
		EdgePointComparator inDescending = new EdgePointComparator(dvs, false, true);
		EdgePointComparator outDescending = new EdgePointComparator(dvs, false, false);
		// Arrays passed in by the caller are reused. Both flag arrays are reset to -2, so an edge
		// that is never visited reads as unsided, while the rank arrays keep their old contents
		// for edges that get no rank.
		inFlags = inFlags == null ? new byte[dvs.edgeSlotCount()] : inFlags;
		Arrays.fill(inFlags, (byte)(-2));
		inRanks = inRanks == null ? new int[dvs.edgeSlotCount()] : inRanks;
		outFlags = outFlags == null ? new byte[dvs.edgeSlotCount()] : outFlags;
		Arrays.fill(outFlags, (byte)(-2));
		outRanks = outRanks == null ? new int[dvs.edgeSlotCount()] : outRanks;
		// outer is the current layer; it advances only after a layer's child list is used up, and
		// the method returns once it reaches outNodes.size().
		int outer = 0;
		layerLoop:
		while(true) {
			int cursor = outer;
			entryLoop:
			while(cursor < outNodes.size()) {
				// The layer is read by outer; cursor only serves the loop test.
				LayerPartition ln = outNodes.get(outer);
				int m = 0;
				ListCell h = ln.getChildren().firstCell();
				nodeLoop:
				while(true) {
					layerDone: {
						if(h != null) {
							Object item = h.getValue();
							itemLoop:
							while(true) {
								Node node = (Node)item;
								int nodeIndex = node.index();
								// Keyed by node index: the layer number and the cell's position
								// within the layer, with m counting cells from 0.
								order[nodeIndex] = outer;
								positions[nodeIndex] = m;
								inEdges.clear();
								outEdges.clear();
								noneEdges.clear();
								// Ranks on this node rise in steps of degree + 1, so each rank is
								// a multiple of it; for degree 2 the step is 3 and the ranks run
								// 3, 6, 9.
								int step = node.degree() + 1;
								if(debug) {
									break layerDone;
								}
								Edge onIn = node.firstInEdge();
								while(onIn != null) {
									int slot = onIn.index();
									// In-edges read the upper bound status from the edge's
									// EdgeInfo; out-edges below read the lower bound.
									EdgeStatus edgeStatus = edgeIndex.get(onIn).getUpperBound();
									item = edgeStatus;
									if(debug) {
										continue itemLoop;
									}
									// -2: no side, 1: top, -1: bottom, 0: neither; strict ones are also collected
									inFlagSet: {
										if(item == null || edgeStatus.isFree()) {
											inFlags[slot] = -2;
											if(!debug) {
												break inFlagSet;
											}
										}
										if(edgeStatus != null) {
											// A non-strict status sets its flag but joins no
											// bucket, so that edge gets no rank.
											if(!edgeStatus.isStrict()) {
												if(edgeStatus.isTop()) {
													inFlags[slot] = 1;
													if(!debug) {
														break inFlagSet;
													}
												}
												if(edgeStatus.isBottom()) {
													inFlags[slot] = -1;
													if(!debug) {
														break inFlagSet;
													}
												}
												inFlags[slot] = 0;
												if(!debug) {
													break inFlagSet;
												}
											}
											if(edgeStatus.isTop()) {
												inFlags[slot] = 1;
												inEdges.add(onIn);
												if(!debug) {
													break inFlagSet;
												}
											}
											if(edgeStatus.isBottom()) {
												inFlags[slot] = -1;
												outEdges.add(onIn);
												if(debug) {
													inFlags[slot] = 0;
													noneEdges.add(onIn);
												}
											}
											else {
												inFlags[slot] = 0;
												noneEdges.add(onIn);
											}
										}
									}
									onIn = onIn.nextInEdge();
									if(debug) {
										break;
									}
								}
								int inBottomCount;
								inTopSort: {
									// Walking the sorted buffer, a new rank starts whenever x
									// differs from the previous edge's value, and equal neighbours
									// share one rank. Example with step 3 and sorted x values 5,
									// 5, 8: the ranks are 3, 3, 6.
									if(inEdges.size() > 0) {
										inEdges.toArray(buffer);
										NumericComparator.sort(buffer, 0, inEdges.size(), inAscending);
										int p1 = 0;
										// Starting at -Double.MAX_VALUE makes the first edge open
										// rank step unless its x is exactly that value.
										double last = -1.7976931348623157E308;
										int k = 0;
										do {
											if(k >= inEdges.size()) {
												break;
											}
											Edge edge = buffer[k];
											double value = dvs.getInPoint(edge).x;
											inBottomCount = value > last ? 1 : value == last ? 0 : -1;
											if(debug) {
												break inTopSort;
											}
											if(inBottomCount != 0) {
												last = value;
												p1 += step;
											}
											inRanks[edge.index()] = p1;
											k++;
										}
										while(!debug);
									}
									inBottomCount = outEdges.size();
								}
								int inOtherCount;
								inBottomSort: {
									// Bottom edges are walked from the end of the sorted buffer,
									// so the first rank goes to the last element, not the first.
									if(inBottomCount > 0) {
										outEdges.toArray(buffer);
										NumericComparator.sort(buffer, 0, outEdges.size(), inAscending);
										int p2 = 0;
										double last = -1.7976931348623157E308;
										int k = outEdges.size() - 1;
										do {
											if(k < 0) {
												break;
											}
											Edge edge = buffer[k];
											double value = dvs.getInPoint(edge).x;
											inOtherCount = value > last ? 1 : value == last ? 0 : -1;
											if(debug) {
												break inBottomSort;
											}
											if(inOtherCount != 0) {
												last = value;
												p2 += step;
											}
											inRanks[edge.index()] = p2;
											k--;
										}
										while(!debug);
									}
									inOtherCount = noneEdges.size();
								}
								int outBottomCount;
								inOtherSort: {
									// Edges with neither side are ranked by in-point y instead of
									// x, again walking from the end.
									if(inOtherCount > 0) {
										noneEdges.toArray(buffer);
										NumericComparator.sort(buffer, 0, noneEdges.size(), dvsAscending);
										int p3 = 0;
										double last = -1.7976931348623157E308;
										int k = noneEdges.size() - 1;
										do {
											if(k < 0) {
												break;
											}
											Edge edge = buffer[k];
											double value = dvs.getInPoint(edge).y;
											outBottomCount = value > last ? 1 : value == last ? 0 : -1;
											if(debug) {
												break inOtherSort;
											}
											if(outBottomCount != 0) {
												last = value;
												p3 += step;
											}
											inRanks[edge.index()] = p3;
											k--;
										}
										while(!debug);
									}
									inEdges.clear();
									outEdges.clear();
									noneEdges.clear();
									// Out-edges repeat the same flag and bucket logic with the
									// lower bound status, writing into outFlags and outRanks.
									Edge outEdge = node.firstOutEdge();
									while(outEdge != null) {
										int slot = outEdge.index();
										EdgeStatus edgeStatus = edgeIndex.get(outEdge).getLowerBound();
										item = edgeStatus;
										if(debug) {
											continue itemLoop;
										}
										outFlagSet: {
											if(item == null || edgeStatus.isFree()) {
												outFlags[slot] = -2;
												if(!debug) {
													break outFlagSet;
												}
											}
											if(edgeStatus != null) {
												if(!edgeStatus.isStrict()) {
													if(edgeStatus.isTop()) {
														outFlags[slot] = 1;
														if(!debug) {
															break outFlagSet;
														}
													}
													if(edgeStatus.isBottom()) {
														outFlags[slot] = -1;
														if(!debug) {
															break outFlagSet;
														}
													}
													outFlags[slot] = 0;
													if(!debug) {
														break outFlagSet;
													}
												}
												if(edgeStatus.isTop()) {
													outFlags[slot] = 1;
													inEdges.add(outEdge);
													if(!debug) {
														break outFlagSet;
													}
												}
												if(edgeStatus.isBottom()) {
													outFlags[slot] = -1;
													outEdges.add(outEdge);
													if(debug) {
														outFlags[slot] = 0;
														noneEdges.add(outEdge);
													}
												}
												else {
													outFlags[slot] = 0;
													noneEdges.add(outEdge);
												}
											}
										}
										outEdge = outEdge.nextOutEdge();
										if(debug) {
											break;
										}
									}
									// Top out-edges walk from the end and bottom out-edges from
									// the start, the reverse of the in-side directions; both rank
									// by out-point x.
									outTopSort: {
										if(inEdges.size() > 0) {
											inEdges.toArray(buffer);
											NumericComparator.sort(buffer, 0, inEdges.size(), outDescending);
											int p4 = 0;
											double last = -1.7976931348623157E308;
											int k = inEdges.size() - 1;
											do {
												if(k < 0) {
													break;
												}
												Edge edge = buffer[k];
												double value = dvs.getOutPoint(edge).x;
												outBottomCount = value > last ? 1 : value == last ? 0 : -1;
												if(debug) {
													break outTopSort;
												}
												if(outBottomCount != 0) {
													last = value;
													p4 += step;
												}
												outRanks[edge.index()] = p4;
												k--;
											}
											while(!debug);
										}
										outBottomCount = outEdges.size();
									}
								}
								int outOtherCount;
								outBottomSort: {
									if(outBottomCount > 0) {
										outEdges.toArray(buffer);
										NumericComparator.sort(buffer, 0, outEdges.size(), outDescending);
										int p5 = 0;
										double last = -1.7976931348623157E308;
										int k = 0;
										do {
											if(k >= outEdges.size()) {
												break;
											}
											Edge edge = buffer[k];
											double value = dvs.getOutPoint(edge).x;
											outOtherCount = value > last ? 1 : value == last ? 0 : -1;
											if(debug) {
												break outBottomSort;
											}
											if(outOtherCount != 0) {
												last = value;
												p5 += step;
											}
											outRanks[edge.index()] = p5;
											k++;
										}
										while(!debug);
									}
									outOtherCount = noneEdges.size();
								}
								// Out-edges with neither side are ranked by out-point y, walking
								// from the end.
								if(outOtherCount > 0) {
									noneEdges.toArray(buffer);
									NumericComparator.sort(buffer, 0, noneEdges.size(), inDescending);
									int p6 = 0;
									double last = -1.7976931348623157E308;
									int k = noneEdges.size() - 1;
									do {
										if(k < 0) {
											break;
										}
										Edge edge = buffer[k];
										double value = dvs.getOutPoint(edge).y;
										// cursor is reused here as scratch for the comparison;
										// layerLoop reassigns it from outer before the while test
										// reads it again.
										cursor = value > last ? 1 : value == last ? 0 : -1;
										if(debug) {
											continue entryLoop;
										}
										if(cursor != 0) {
											last = value;
											p6 += step;
										}
										outRanks[edge.index()] = p6;
										k--;
									}
									while(!debug);
								}
								// After the last cell h becomes null, so the next pass drops to
								// ++outer and moves on to the next layer.
								h = h.next();
								++m;
								if(debug) {
									break;
								}
								continue nodeLoop;
							}
						}
						++outer;
					}
					if(debug) {
						break;
					}
					continue layerLoop;
				}
				break;
			}
			// Reached once every layer is done; the in arrays become create's first flag/rank pair
			// and the out arrays its second.
			return SortOrder.create(order, positions, inFlags, inRanks, outFlags, outRanks, leafMode, branchDepth);
		}
	}

	/**
	 * Each argument goes to the field of the same name; unlike create, no comparators are derived
	 * from arrays.
	 */
	public static SortOrder of(int[] order, Comparator primary, Comparator secondary, Comparator tertiary, Comparator quaternary, Comparator quinary, Comparator senary) {
		return new SortOrder(order, primary, secondary, tertiary, quinary, quaternary, senary);
	}

	/**
	 * Callers must note the parameter order: quinary comes before quaternary.
	 */
	private SortOrder(int[] order, Comparator primary, Comparator secondary, Comparator tertiary, Comparator quinary, Comparator quaternary, Comparator senary) {
		this.primary = primary;
		this.order = order;
		this.secondary = secondary;
		this.tertiary = tertiary;
		this.quaternary = quaternary;
		this.quinary = quinary;
		this.senary = senary;
	}

	/**
	 * true pairs order and positions with the first flag/rank comparators (tertiary, quinary);
	 * false uses the second pair (quaternary, senary).
	 */
	public Comparator buildComparator(boolean d) {
		if(d) {
			return new EdgeOrderComparator(this.order, this.secondary, this.tertiary, this.quinary);
		}
		return new SliderEditor(this.order, this.secondary, this.quaternary, this.senary);
	}

	/**
	 * Both variants receive all six comparators and edgeIndex; false swaps the two flag/rank pairs
	 * so that the second pair comes first.
	 */
	public Comparator buildSecondary(boolean d, EdgeIndex edgeIndex) {
		if(d) {
			return new PositionComparator(this.order, this.primary, this.secondary, this.tertiary, this.quinary, this.quaternary, this.senary, edgeIndex);
		}
		return new OutPositionComparator(this.order, this.primary, this.secondary, this.quaternary, this.senary, this.tertiary, this.quinary, edgeIndex);
	}

	/**
	 * Same pair swap as buildSecondary, but without edgeIndex.
	 */
	public Comparator buildTertiary(boolean d) {
		if(d) {
			return new PriorityComparator(this.order, this.primary, this.secondary, this.tertiary, this.quinary, this.quaternary, this.senary);
		}
		return new ReversePriorityComparator(this.order, this.primary, this.secondary, this.quaternary, this.senary, this.tertiary, this.quinary);
	}

	/**
	 * Returns 0 when either edge has an endpoint with a negative order entry and no non-free
	 * bound; otherwise it defers to delegate. Example: a source order of -1 with both bounds null
	 * gives 0 whatever delegate would say.
	 */
	private static int compareNodes(Edge first, Edge second, Comparator delegate, int[] order, EdgeIndex edgeIndex) {
		return (SortOrder.isBlocked(first, order) && !SortOrder.hasBoundary(first, edgeIndex) || SortOrder.isBlocked(second, order) && !SortOrder.hasBoundary(second, edgeIndex)) ? 0 : delegate.compare(first, second);
	}

	/**
	 * True if either endpoint's order entry is negative; entries written by createOrdered are
	 * layer indices starting at 0.
	 */
	private static boolean isBlocked(Edge edge, int[] order) {
		return order[edge.source().index()] < 0 || order[edge.target().index()] < 0;
	}

	/**
	 * A null edgeIndex or a missing entry counts as no boundary; otherwise it is enough that
	 * either bound is present and not free.
	 */
	private static boolean hasBoundary(Edge edge, EdgeIndex edgeIndex) {
		if(edgeIndex != null && edgeIndex.get(edge) != null) {
			EdgeInfo edgeInfo = edgeIndex.get(edge);
			EdgeStatus upper = edgeInfo.getUpperBound();
			EdgeStatus lower = edgeInfo.getLowerBound();
			return upper != null && !upper.isFree() || lower != null && !lower.isFree();
		}
		return false;
	}

	static int compare(Edge first, Edge second, Comparator delegate, int[] order, EdgeIndex index) {
		return SortOrder.compareNodes(first, second, delegate, order, index);
	}
}
