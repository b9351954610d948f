package app.layout.grouping;

import app.layout.DvsContext;

/**
 * One step of a layout that works on the layout graph.
 */
interface GraphStage {

    void execute(DvsContext graph);
}
