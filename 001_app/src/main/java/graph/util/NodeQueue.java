/*
 * A first-in first-out ring buffer: first is the slot of the head and size the count, and the
 * items fill slots first to first+size-1, wrapping modulo the length. When the array is full it
 * doubles. push and pop are the same calls as add and removeFirst.
 */
package graph.util;

/**
 * A first-in first-out queue of nodes; it also takes null and other markers.
 */
public class NodeQueue {
    private Object[] items;
    private int first;
    private int size;

    public NodeQueue(int capacity) {
        // Capacity is at least 1, so doubling a full array always makes it grow.
        items = new Object[Math.max(capacity, 1)];
    }

    public void push(Object o) {
        add(o);
    }

    public void add(Object o) {
        if (size == items.length) {
            // Copies the items in queue order: with length 4 and first 2, slots 2, 3, 0, 1 move to
            // 0 to 3.
            Object[] grown = new Object[size * 2];
            for (int i = 0; i < size; i++) {
                grown[i] = items[(first + i) % items.length];
            }
            items = grown;
            first = 0;
        }
        items[(first + size++) % items.length] = o;
    }

    public Object pop() {
        return removeFirst();
    }

    public Object removeFirst() {
        if (size == 0) {
            throw new java.util.NoSuchElementException();
        }
        Object o = items[first];
        items[first] = null;
        first = (first + 1) % items.length;
        size--;
        return o;
    }

    public Object peekFirst() {
        // Returns null both when the queue is empty and when the head item is null.
        return size == 0 ? null : items[first];
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public void clear() {
        java.util.Arrays.fill(items, null);
        first = 0;
        size = 0;
    }
}
