/*
 * Keeps a list of slots and builds a new slot at a given position from the slot that ends furthest
 * out.
 */
package app.layout.grouping;

import java.util.ArrayList;
import java.util.Iterator;

class SlotAllocator {
    private ArrayList slots;

    void add(Slot slot) {
        this.slots.add(slot);
    }

    void remove(Slot slot) {
        this.slots.remove(slot);
    }

    /**
     * Picks the slot with the largest start plus length (the first one on ties) and tracks the
     * largest end plus gap over all slots. For example, slots (start 0, length 10, gap 5) and (4,
     * 8, 1) end at 10 and 12 and reach 15 and 13, so the second is copied with 15 - 12 = 3 as its
     * fifth argument. An empty list yields null.
     */
    Slot findSlot(double position) {
        double reach;
        Slot last;
        double end;
        Slot result = null;
        double extent = -1.7976931348623157E308d;
        double offset = -1.7976931348623157E308d;
        Iterator it = this.slots.iterator();
        while(true) {
            if(!it.hasNext()) {
                last = result;
                break;
            }
            Slot slot = (Slot)it.next();
            end = slot.start + slot.length;
            last = result;
            if(DebugFlags.active) {
                break;
            }
            if(result == null || end > extent) {
                result = slot;
                extent = end;
            }
            reach = end + slot.gap;
            offset = Math.max(offset, reach);
            if(!DebugFlags.active) {
                continue;
            }
        }
        return last == null ? null : new Slot(position, result.start, result.info, result.length, offset - extent, result.ref, result.data);
    }

    SlotAllocator() {
        super();
        this.slots = new ArrayList();
    }
}
