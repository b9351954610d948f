package app.layout.hierarchy;

/**
 * A rank assigner that assigns the layers of the hierarchic layout.
 */
public interface SwimLaneOrdering extends RankAssigner {
}
