package app.graph;

class ParentVisitor
    implements Visitor {

    private final Parent parent;

    /**
     * Every visited element is handed this same parent.
     */
    ParentVisitor(Parent subject) {
			this.parent = subject;
    }

    public void visit(app.reflect.Element target) {
        target.accept(parent);
        // graph views are also handed the parent directly
        if (target instanceof CommandHandler) {
            ((CommandHandler)target).visit((ParentTarget)parent);
        }
    }
}
