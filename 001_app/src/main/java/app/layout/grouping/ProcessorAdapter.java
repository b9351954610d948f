package app.layout.grouping;

/**
 * Runs a processor as a graph stage; the graph itself is not used.
 */
class ProcessorAdapter implements GraphStage {
    private Processor processor;

    ProcessorAdapter(final Processor processor) {
        // The graph passed to execute is ignored; the processor works on its own state.
        this.processor = processor;
    }

    public void execute(final app.layout.DvsContext graph) {
        processor.process();
    }
}
