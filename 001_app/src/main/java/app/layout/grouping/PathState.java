/*
 * One ordered entry of a LayerList, holding child nodes, collected edges, a kind byte, an owner
 * and its index in the list. attach, reorder and detach keep each child's EdgeSink, looked up in
 * the list's nodeInfo map, set to the child's position. getIndex refreshes indices when the list
 * is dirty, and commit removes the entry.
 */
package app.layout.grouping;

import app.layout.region.LayerOwner;
import app.reflect.Edge;
import app.reflect.ListCell;
import graph.base.Node;
import app.reflect.NodeList;
import app.reflect.Point;
import app.reflect.RecordList;

final class PathState implements ListEntry {

    private final LayerList layers;
    /**
     * Starts null; setOwner replaces it and getOwner returns it as is.
     */
    LayerOwner owner;
    RecordList children;
    NodeList edges;
    int index;
    byte kind;

    public LayerOwner getOwner() {
        return this.owner;
    }

    public void setOwner(LayerOwner owner) {
        this.owner = owner;
    }

    public void attach(Node node) {
        // The new child's position is the current child count, for example 0 for the first node;
        // the sink also records this entry.
        EdgeSink sink = (EdgeSink)this.layers.nodeInfo.get(node);
        sink.addEntry(this);
        sink.setLayer(this.children.size());
        this.children.add(node);
    }

    public PathState(LayerList layers, byte type, int index) {
        this.layers = layers;
        this.owner = null;
        this.children = new RecordList();
        this.edges = new NodeList();
        this.index = index;
        this.kind = type;
    }

    @Override
    public void commit() {
        if(this.index < 0) {
            throw new IllegalStateException();
        }
        // Goes through getIndex, so any pending renumbering runs before removal.
        this.layers.removeAt(this.getIndex());
    }

    @Override
    public int getIndex() {
        if(this.layers.dirty) {
            this.layers.updateIndices();
        }
        return this.index;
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
    public void reorder(Point points) {
        // Sizes must match; cells are overwritten in place and positions renumbered from 0 in the
        // new order.
        if(points.size() != this.children.size()) {
            throw new IllegalArgumentException();
        }
        int i = 0;
        ListCell iter = points.firstCell();
        ListCell iter2 = this.children.firstCell();
        while(iter != null) {
            Node node = (Node)iter.getValue();
            iter2.setValue(node);
            ((EdgeSink)this.layers.nodeInfo.get(node)).setLayer(i);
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
            // With DebugFlags.active off, the matched cell is removed without taking a position,
            // so each following child moves down by one.
            if(child == node) {
                this.children.removeCell(iter);
                if(!DebugFlags.active) {
                    continue;
                }
            }
            ((EdgeSink)this.layers.nodeInfo.get(child)).setLayer(i);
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
