/*
 * Turns graph change events into Swing TreeModelEvents for the listeners of a GraphTreeModel,
 * computing paths and child indices through the model's hierarchy and index helpers. Outside a
 * batch each event is sent at once; between BEGIN_UPDATE and the matching END_UPDATE, tracked by
 * depth, they are queued as PendingEvents. When the outermost batch ends, the model's layout is
 * refreshed, the queue is flushed event by event when it holds at most one entry and otherwise as
 * one structure change, and it is cleared before model.updateAfterChange runs. Moves of record
 * lists are reported as every removal first and then every insertion, with the children of
 * inserted records reported recursively.
 */
package app.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import app.reflect.ListCursor;
import app.reflect.Record;
import app.reflect.RecordGroup;
import app.reflect.RecordList;

class TreeModelNotifier implements GraphChangeListener {
    /**
     * Supplies the listeners, hierarchy, shownParents and index helpers that every branch uses.
     */
    private final GraphTreeModel model;

    /**
     * Count of BEGIN_UPDATE events not yet closed by END_UPDATE; while it is above 0, events are
     * queued instead of sent.
     */
    private int depth;

    private TreeModelNotifier(final GraphTreeModel model) {
        this.model = model;
        // The queue is filled during batches and emptied on the outermost END_UPDATE.
        pendingEvents = new ArrayList();
    }

    /**
     * Each branch builds a one-child TreeModelEvent and either fires it at depth 0 or queues it
     * with a kind byte: 1 with insertions, 0 with removals, 2 with changes. The checks of
     * PaintBase.guard at the end of each case return when it is false, so the fall-through into
     * the next case is only reached when it is true.
     */
    public void handleEvent(final GraphChangeEvent e) {
        final boolean flag = PaintBase.guard;
        switch (e.getType()) {
            case GraphChangeEvent.BEGIN_UPDATE:
                // start of a batch: events are collected until the matching end
                depth++;
                if (!flag) {
                    return;
                }
                // fall through

            case GraphChangeEvent.END_UPDATE: {
                // Only the outermost END_UPDATE flushes; an inner one just lowers the count, so
                // each END_UPDATE must pair with a BEGIN_UPDATE.
                depth--;
                if (depth != 0) {
                    return;
                }
                // The layout is refreshed before any queued event reaches the listeners.
                model.refreshLayout();
                flush:
                {
                    dispatch:
                    {
                        if (pendingEvents.size() > 1) {
                            // several collected events are reported as one structure change
                            if (pendingEvents.size() > 500) {
                                fireStructureChanged(new TreeModelEvent(this, new Object[]{model.getRoot()}));
                                if (!flag) {
                                    break dispatch;
                                }
                            }
                            // common starts from the first group found and is combined with each
                            // further non-null group through model.hierarchy.merge. A path ending
                            // in something other than a Record sets it to the root group and ends
                            // the scan.
                            RecordGroup common = null;
                            // Example: three events whose paths end in records of groups G1, G1
                            // and G2 set common to G1, then merge(G1, G1), then that result merged
                            // with G2.
                            int i = 0;
                            final int size = pendingEvents.size();
                            while (true) {
                                scan:
                                {
                                    merge:
                                    {
                                        if (i < size) {
                                            final Object last = ((PendingEvent) pendingEvents.get(i)).event.getTreePath()
                                                .getLastPathComponent();
                                            if (flag) {
                                                break scan;
                                            }
                                            if (last instanceof Record) {
                                                final RecordGroup group = ((Record) last).getGroup();
                                                next:
                                                {
                                                    if (common == null) {
                                                        common = group;
                                                        if (!flag) {
                                                            break next;
                                                        }
                                                    }
                                                    if (group != null) {
                                                        common = model.hierarchy.merge(common, group);
                                                        if (flag) {
                                                            common = model.hierarchy.rootGroup();
                                                            break merge;
                                                        }
                                                    }
                                                }
                                                i++;
                                                if (!flag) {
                                                    continue;
                                                }
                                            } else {
                                                common = model.hierarchy.rootGroup();
                                            }
                                        }
                                    }
                                    // One structure change is sent for the path of the common
                                    // group, or for the root when no record carried a group, and
                                    // the individual queued events are not sent.
                                    if (common != null) {
                                        final Object[] path = model.hierarchy.pathTo(common);
                                        final TreePath treePath = new TreePath(path);
                                        fireStructureChanged(new TreeModelEvent(this, treePath));
                                        break dispatch;
                                    }
                                    fireStructureChanged(new TreeModelEvent(this, new Object[]{model.getRoot()}));
                                }
                                if (flag) {
                                    break;
                                }
                                break dispatch;
                            }
                        }
                        // With one event or none queued, the events are replayed as they were
                        // recorded.
                        for (int i = 0, size = pendingEvents.size(); i < size; i++) {
                            ((PendingEvent) pendingEvents.get(i)).dispatch(model.listeners);
                            if (flag) {
                                break flush;
                            }
                        }
                    }
                    // Clearing the queue keeps a later flush from sending these events again.
                    pendingEvents.clear();
                    model.updateAfterChange();
                }
                if (!flag) {
                    return;
                }
            }
            // fall through

            case GraphChangeEvent.NODE_ADDED: {
                // An added record is reported at the index insertIndex gives for it, under the
                // path hierarchy.pathTo returns for it.
                final Record record = (Record) e.getValue();
                final Object[] path = model.hierarchy.pathTo(record);
                final int[] indices = new int[1];
                final Object[] children = new Object[1];
                indices[0] = GraphTreeModel.insertIndex(model, record);
                children[0] = record;
                final TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
                if (depth == 0) {
                    fireNodesInserted(event);
                    if (!flag) {
                        return;
                    }
                }
                pendingEvents.add(new PendingEvent(event, (byte) 1));
                if (!flag) {
                    return;
                }
            }
            // fall through

            case GraphChangeEvent.NODE_REMOVED: {
                final Record record = (Record) e.getValue();
                final Object[] path = model.hierarchy.pathTo(record);
                final int[] indices = new int[1];
                final Object[] children = new Object[1];
                children[0] = record;
                // The index is taken before model.shownParents is updated.
                indices[0] = GraphTreeModel.removeIndex(model, record);
                model.shownParents.remove(record);
                final TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
                if (depth == 0) {
                    fireNodesRemoved(event);
                    if (!flag) {
                        return;
                    }
                }
                // Queued with kind 0 so a one-event flush replays it as a removal.
                pendingEvents.add(new PendingEvent(event, (byte) 0));
                if (!flag) {
                    return;
                }
            }
            // fall through

            case 4:
                // Type 4 is acted on only while the model is suspended, and then handled like a
                // suspended type 2 event.
                if (!GraphTreeModel.isSuspended(model)) {
                    return;
                }
                // fall through

            case 2: {
                // Outside suspension the record is reported as changed in place at the index
                // currentIndex gives.
                final Record record = (Record) e.getValue();
                final Object[] path = model.hierarchy.pathTo(record);
                final int[] indices = new int[1];
                final Object[] children = new Object[1];
                if (!GraphTreeModel.isSuspended(model)) {
                    indices[0] = GraphTreeModel.currentIndex(model, record);
                    children[0] = record;
                    final TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
                    if (depth == 0) {
                        fireNodesChanged(event);
                        if (!flag) {
                            return;
                        }
                    }
                    pendingEvents.add(new PendingEvent(event, (byte) 2));
                    if (!flag) {
                        return;
                    }
                }
                // while suspended the node is reported as removed and inserted again
                model.prepareChildren(record);
                indices[0] = GraphTreeModel.removeIndex(model, record);
                children[0] = record;
                final TreeModelEvent removal = new TreeModelEvent(this, path, indices, children);
                removed:
                {
                    if (depth == 0) {
                        fireNodesRemoved(removal);
                        if (!flag) {
                            break removed;
                        }
                    }
                    pendingEvents.add(new PendingEvent(removal, (byte) 0));
                }
                final int[] insertIndices = new int[1];
                final Object[] insertChildren = new Object[1];
                insertIndices[0] = GraphTreeModel.insertIndex(model, record);
                insertChildren[0] = record;
                final TreeModelEvent insertion = new TreeModelEvent(this, path, insertIndices, insertChildren);
                // At depth 0 the re-insert is followed by updateAfterChange; a queued one waits
                // for the flush, which calls it.
                if (depth == 0) {
                    fireNodesInserted(insertion);
                    model.updateAfterChange();
                    if (!flag) {
                        return;
                    }
                }
                pendingEvents.add(new PendingEvent(insertion, (byte) 1));
                if (!flag) {
                    return;
                }
            }
            // fall through

            case 3:
            case 8: {
                // all listed records are removed first, then inserted at their new place
                final RecordList records = (RecordList) e.getValue();
                // Removals use the path of the event's subject (pathTo with true); insertions use
                // the path of the list's first record, computed only after every removal has been
                // reported.
                Object[] path = model.hierarchy.pathTo(e.getSubject(), true);
                ListCursor cursor = records.recordIterator();
                while (true) {
                    int more = 0;
                    boolean inserting;
                    // First pass: each record gets prepareChildren and a removal at its
                    // removeIndex, fired or queued according to depth.
                    if (cursor.hasRecord()) {
                        final Record record = cursor.currentRecord();
                        model.prepareChildren(record);
                        final int[] indices = {GraphTreeModel.removeIndex(model, record)};
                        final Object[] children = {record};
                        final TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
                        more = depth;
                        if (flag) {
                            inserting = true;
                        } else {
                            removed:
                            {
                                if (more == 0) {
                                    fireNodesRemoved(event);
                                    if (!flag) {
                                        break removed;
                                    }
                                }
                                pendingEvents.add(new PendingEvent(event, (byte) 0));
                            }
                            cursor.moveNext();
                            if (!flag) {
                                continue;
                            }
                            path = model.hierarchy.pathTo(records.first());
                            cursor = records.recordIterator();
                            inserting = false;
                        }
                    } else {
                        path = model.hierarchy.pathTo(records.first());
                        cursor = records.recordIterator();
                        inserting = false;
                    }
                    // The second pass over a fresh cursor alternates a check for a next record
                    // (stored in more) with inserting it, and returns once no record is left.
                    // Example: records r1 and r2 give removed r1, removed r2, inserted r1,
                    // inserted r2.
                    while (true) {
                        if (inserting) {
                            if (more == 0) {
                                return;
                            }
                            final Record record = cursor.currentRecord();
                            final int[] indices = {GraphTreeModel.insertIndex(model, record)};
                            final Object[] children = {record};
                            final TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
                            inserted:
                            {
                                if (depth == 0) {
                                    fireNodesInserted(event);
                                    model.updateAfterChange();
                                    if (!flag) {
                                        break inserted;
                                    }
                                }
                                pendingEvents.add(new PendingEvent(event, (byte) 1));
                            }
                            // A record that brings children has them reported too, through
                            // fireChildrenInserted.
                            if (model.hierarchy.hasChildren(record)) {
                                fireChildrenInserted(record);
                            }
                            cursor.moveNext();
                            if (flag) {
                                return;
                            }
                            inserting = false;
                        } else {
                            more = cursor.hasRecord() ? 1 : 0;
                            inserting = true;
                        }
                    }
                }
            }

            default:
                return;
        }
    }

    /**
     * Reports every record in the group of the given record as inserted at its current index,
     * descending depth-first into records that have children; events are fired or queued by depth
     * like the others.
     */
    private void fireChildrenInserted(final Record record) {
        final boolean flag = PaintBase.guard;
        final RecordGroup group = model.hierarchy.groupOf(record);
        final Object[] path = model.hierarchy.pathTo(group);
        final int[] indices = new int[1];
        final Object[] children = new Object[1];
        final ListCursor cursor = group.cursor();
        while (cursor.hasRecord()) {
            final Record child = cursor.currentRecord();
            indices[0] = GraphTreeModel.currentIndex(model, child);
            children[0] = child;
            final TreeModelEvent event = new TreeModelEvent(this, path, indices, children);
            inserted:
            {
                if (depth == 0) {
                    fireNodesInserted(event);
                    if (!flag) {
                        break inserted;
                    }
                }
                pendingEvents.add(new PendingEvent(event, (byte) 1));
            }
            if (model.hierarchy.hasChildren(child)) {
                fireChildrenInserted(child);
            }
            cursor.moveNext();
            if (flag) {
                break;
            }
        }
    }

    private void fireNodesInserted(final TreeModelEvent event) {
        final boolean flag = PaintBase.guard;
        // Listeners are copied to an array before looping, so a listener that adds or removes
        // listeners does not disturb this dispatch; a null or empty list sends nothing.
        if (model.listeners != null && !model.listeners.isEmpty()) {
            final TreeModelListener[] listeners = new TreeModelListener[model.listeners
                .size()];
            model.listeners.toArray(listeners);
            for (int k = 0; k < listeners.length;) {
                listeners[k].treeNodesInserted(event);
                k++;
                if (flag) {
                    break;
                }
            }

        }
    }

    /**
     * Same snapshot-and-loop dispatch as fireNodesInserted, calling treeNodesChanged.
     */
    private void fireNodesChanged(final TreeModelEvent event) {
        final boolean flag = PaintBase.guard;
        if (model.listeners != null && !model.listeners.isEmpty()) {
            final TreeModelListener[] listeners = new TreeModelListener[model.listeners
                .size()];
            model.listeners.toArray(listeners);
            for (int k = 0; k < listeners.length;) {
                listeners[k].treeNodesChanged(event);
                k++;
                if (flag) {
                    break;
                }
            }

        }
    }

    /**
     * Same snapshot-and-loop dispatch, calling treeStructureChanged; used for the batched flush.
     */
    private void fireStructureChanged(final TreeModelEvent event) {
        final boolean flag = PaintBase.guard;
        if (model.listeners != null && !model.listeners.isEmpty()) {
            final TreeModelListener[] listeners = new TreeModelListener[model.listeners
                .size()];
            model.listeners.toArray(listeners);
            for (int k = 0; k < listeners.length;) {
                listeners[k].treeStructureChanged(event);
                k++;
                if (flag) {
                    break;
                }
            }

        }
    }

    /**
     * Same snapshot-and-loop dispatch, calling treeNodesRemoved.
     */
    private void fireNodesRemoved(final TreeModelEvent event) {
        final boolean flag = PaintBase.guard;
        if (model.listeners != null && !model.listeners.isEmpty()) {
            final TreeModelListener[] listeners = new TreeModelListener[model.listeners
                .size()];
            model.listeners.toArray(listeners);
            for (int k = 0; k < listeners.length;) {
                listeners[k].treeNodesRemoved(event);
                k++;
                if (flag) {
                    break;
                }
            }

        }
    }

    /**
     * Package-level way to build the notifier; it hands the model to the private constructor.
     */
    TreeModelNotifier(final GraphTreeModel model, final AccessTag tag) {
        this(model);
    }

    /**
     * Holds PendingEvent entries in arrival order, so a one-event flush replays them in that
     * order.
     */
    private List pendingEvents;
}
