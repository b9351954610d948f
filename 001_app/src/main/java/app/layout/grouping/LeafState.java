/*
 * One ordered entry of an ArrayNodeList, holding child nodes, collected edges, a kind byte and its
 * index in that list. attach, reorder and detach keep each child's LeafNodeData, looked up in the
 * list's nodeMap, set to the child's position. getIndex renumbers lazily and commit removes the
 * entry.
 */
package app.layout.grouping;

import app.layout.region.LayerOwner;
import app.reflect.Edge;
import app.reflect.ListCell;
import graph.base.Node;
import app.reflect.NodeList;
import app.reflect.Point;
import app.reflect.RecordList;

class LeafState implements ListEntry {

    private final ArrayNodeList nodes;
    RecordList children;
    NodeList edges;
    int index;
    byte kind;

    @Override
    public void commit() {
        if(this.index < 0) {
            throw new IllegalStateException();
        }
        this.nodes.removeAt(this.getIndex());
    }

    public LeafState(ArrayNodeList nodes, byte type, int index) {
        this.nodes = nodes;
        this.children = new RecordList();
        this.edges = new NodeList();
        this.index = index;
        this.kind = type;
    }

    @Override
    public void attach(Node node) {
        // The new node's position is the current child count, so with two children already it gets
        // 2; its data also registers this entry.
        LeafNodeData data = (LeafNodeData)this.nodes.nodeMap.get(node);
        data.addEntry(this);
        data.setLayer(this.children.size());
        this.children.add(node);
    }

    @Override
    public int getIndex() {
        // Renumbering runs on read, so index may be stale until getIndex is called.
        if(this.nodes.dirty) {
            this.nodes.renumberEntries();
        }
        return this.index;
    }

    @Override
    public LayerOwner getOwner() {
        return null;
    }

    @Override
    public void setOwner(LayerOwner owner) {
    }

    @Override
    public RecordList getChildren() {
        return this.children;
    }

    @Override
    public byte getKind() {
        return this.kind;
    }

    @Override
    public void reorder(Point children) {
        // The new order must hold exactly as many nodes as the current children, and cells are
        // overwritten in place; for example [a,b,c] reordered to [c,a,b] gives c position 0, a 1
        // and b 2.
        if(children.size() != this.children.size()) {
            throw new IllegalArgumentException();
        }
        int i = 0;
        ListCell iter = children.firstCell();
        ListCell iter2 = this.children.firstCell();
        while(iter != null) {
            Node node = (Node)iter.getValue();
            iter2.setValue(node);
            ((LeafNodeData)this.nodes.nodeMap.get(node)).setLayer(i);
            ++i;
            iter = iter.next();
            iter2 = iter2.next();
            if(DebugFlags.active) {
                return;
            }
        }
    }

    @Override
    public void detach(Node node) {
        int i = 0;
        for(ListCell iter = this.children.firstCell(); iter != null; iter = iter.next()) {
            Node child = (Node)iter.getValue();
            // With DebugFlags.active off, the matched node is removed without taking a position,
            // so removing b from [a,b,c] leaves a at 0 and c at 1.
            if(child == node) {
                this.children.removeCell(iter);
                if(!DebugFlags.active) {
                    continue;
                }
            }
            ((LeafNodeData)this.nodes.nodeMap.get(child)).setLayer(i);
            ++i;
            if(DebugFlags.active) {
                return;
            }
        }
    }

    @Override
    public Point getEdges() {
        return this.edges;
    }

    @Override
    public void addEdge(Edge edge) {
        this.edges.add(edge);
    }
}
