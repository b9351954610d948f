/*
 * Swing action that pastes clipboard nodes into the graph and places them under a chosen group
 * node. Its enabled state follows the owner's clipboard, and it updates through propertyChange
 * whenever the owner reports the "empty" property. A paste works out a location, picks a target
 * group by a policy byte, then calls the owner's paste and commits it. It then selects and
 * highlights the new records, and stores a snapped location for the next paste.
 */
package app.graph;

import app.geometry.Location;
import app.reflect.ListCursor;
import app.reflect.ListCursor2;
import app.reflect.ModelNode;
import app.graph.tree.GroupPolicy;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

/**
 * Paste nodes from the clipboard.
 */
final class PasteAction extends AbstractAction implements PropertyChangeListener {

    private final EditActions owner;

    /**
     * The enabled state starts from the clipboard as it is now, and registering as a listener
     * keeps it current afterwards.
     */
    PasteAction(EditActions owner) {
        super("Paste");
        this.owner = owner;
        setEnabled(!owner.isClipboardEmpty());
        owner.addListener(this);
    }

    public void actionPerformed(ActionEvent ev) {
        boolean controlFlag = Node.flag;
        CommandHandler ctx = owner.getCommandHandler();

        Location pasteLocation;

        // PASTE_LOCATION holds the snapped location stored at the end of the previous paste;
        // before the first paste it is absent, so a default Location is used.
        Object o = getValue("PASTE_LOCATION");
        if (o == null) {
            pasteLocation = new Location();
        } else {
            pasteLocation = (Location) o;
        }

        CanvasHost c = EditActions.viewOf(owner).getCanvas();
        if (c instanceof GraphContext) {
            GraphContext view = (GraphContext) c;
            // A point outside the visible rectangle is replaced by the view origin, so pasted
            // nodes land on screen.
            if (!view.getVisibleRect().contains(pasteLocation.x, pasteLocation.y)) {
                pasteLocation = new Location(view.getOrigin().getX(), view.getOrigin().getY());
            }
        }

        // The selection count before pasting, later compared against the count after pasting to
        // find the added records.
        int selSize = ctx.selectionSize();

        ModelNode target = null;
        byte groupPolicy;
        // Only a Byte stored under this key overrides the owner's default policy; any other value,
        // or none, falls back to the default.
        Object polOverride = getValue("PASTE_TARGET_GROUP_POLICY");
        if (polOverride instanceof Byte) {
            groupPolicy = ((Byte) polOverride).byteValue();

            if (controlFlag) {
                groupPolicy = owner.defaultGroupPolicy();
            }

        } else {
            groupPolicy = owner.defaultGroupPolicy();
        }

        // Policies 1 and 2 choose a target group; any other value leaves target null, and the
        // paste goes in with no group.
        switch (groupPolicy) {
            case 1: {
                // first group node hit at the paste location
                CanvasHost c2 = EditActions.viewOf(owner).getCanvas();
                HandleHint rc;
                if (c2 instanceof GraphContext) {
                    rc = ((GraphContext) c2).createHint(pasteLocation.getX(), pasteLocation.getY(),
                            1, false);

                } else {
                    rc = new HandleHint(ctx,
                            new StaticEndpoint().resolve(ctx, 1),
                            pasteLocation.getX(), pasteLocation.getY(), false);
                }

                // Without a group policy or a valid hint, target stays null; otherwise the first
                // group node the hint yields wins.
                GroupPolicy groupSupport = ctx.getGroupPolicy();
                if (groupSupport != null && rc.isValid()) {
                    ListCursor2 it = rc.items();
                    while (it.hasNext()) {
                        ModelNode r = (ModelNode) it.current();

                        if (groupSupport.isGroupNode(r)) {
                            target = r;
                            break;
                        }

                        it.advance();
                        if (controlFlag) {
                            break;
                        }
                    }
                }
                break;
            }

            case 2: {
                // selected group node containing, or else closest to, the paste location

                // set once a group node containing the paste location was found
                int state = 0;

                // distance from the paste location to the best candidate
                double dist = Double.POSITIVE_INFINITY;

                GroupPolicy groupPol = ctx.getGroupPolicy();
                ListCursor it2 = ctx.selectionCursor();
                while (it2.hasNext()) {
                    ModelNode r = it2.currentRecord();
                    if (controlFlag) {
                        break;
                    }

                    if (groupPol != null && groupPol.isGroupNode(r)) {
                        Node node = ctx.nodeFor(r);
                        // Containment beats closeness. Example: selected group A does not contain
                        // the point and lies at distance 5, and group B contains it at distance
                        // 20. A sets dist to 5, then B resets dist to 20 and sets state to 1. From
                        // then on only containing groups can replace B.
                        if (state != 0) {
                            if (node.containsPoint(pasteLocation.getX(), pasteLocation.getY())) {
                                double d2 = pasteLocation.distanceTo(node.getX(), node.getY());
                                if (dist > d2) {
                                    dist = d2;
                                    target = r;
                                }
                            }


                        } else {
                            if (node.containsPoint(pasteLocation.getX(), pasteLocation.getY())) {
                                dist = pasteLocation.distanceTo(node.getX(), node.getY());
                                target = r;
                                state = 1;
                            } else {
                                // Check record dist
                                double d2 = pasteLocation.distanceTo(node.getX(), node.getY());
                                if (dist > d2) {
                                    dist = d2;
                                    target = r;
                                }
                            }
                        }
                    }

                    it2.next();
                    if (controlFlag) {
                        break;
                    }
                }

                break;
            }
        }

        // The paste must be committed before the selection is read, since the loop below relies on
        // the grown selection count.
        owner.paste(ctx, target, pasteLocation.getX(), pasteLocation.getY());
        ctx.commitPaste();

        ListCursor cur = ctx.newSelectionCursor();
        cur.reset();
        // Runs once for each record beyond the pre-paste count, selecting the records from the
        // cursor start and highlighting their targets.
        while (ctx.selectionSize() > selSize) {
            ctx.setSelected(cur.currentRecord(), true);

            ctx.setHighlighted(cur.currentRecord().getTarget(), true);

            selSize++;
            cur.advance();
            if (controlFlag) {
                return;
            }
        }

        // This snapped point becomes the starting location read at the top of the next paste.
        putValue("PASTE_LOCATION",
                owner.snapLocation(pasteLocation.x, pasteLocation.y));

        ctx.flush();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Other property names are ignored; only a change of "empty" re-checks the clipboard.
        if (evt.getPropertyName().equals("empty")) {
            setEnabled(!owner.isClipboardEmpty());
        }
    }
}
