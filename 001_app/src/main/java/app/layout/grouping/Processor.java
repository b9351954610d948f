package app.layout.grouping;

/**
 * A piece of work that runs on its own state.
 */
interface Processor {

    void process();
}
