/*
 * Callback that receives one NodeRef for each visit call.
 */
package app.graph;

public interface ElementVisitor {

    void visit(NodeRef nodeRef);

}
