/*
 * Checks that slot accessors sharing one frame owner read and write a frame's slots by index, grow
 * a frame that is too short, and read slots that were never set as null or false.
 */
package app.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SlotAccessorTest {
  @Test
  void writingASlotGrowsAShortFrameAndKeepsItsValues() {
    FrameOwner owner = new FrameOwner(4);
    SlotAccessor first = new SlotAccessor(0, "first", owner);
    SlotAccessor third = new SlotAccessor(2, "third", owner);
    Frame frame = new Frame(1);
    first.setValue(frame, "kept");

    assertNull(third.get(frame));
    assertFalse(third.getBool(frame));
    assertEquals(1, frame.slots.length);

    // Writing index 2 into a one-slot frame grows it to 4 slots, the 4 given to the owner, and
    // slot 0 keeps its value.
    third.setInt(frame, 3);
    assertEquals(4, frame.slots.length);
    assertEquals("kept", first.get(frame));
    // Small ints come back as the shared cached boxes: 3 from the positive cache at index 3, and
    // -2 from the negative cache at index 2.
    assertSame(IntegerCache.positiveCache[3], third.get(frame));
    third.setInt(frame, -2);
    assertSame(IntegerCache.negativeCache[2], third.get(frame));
    // Reading 2.75 back as an int gives 2, so the fraction is dropped.
    third.setDouble(frame, 2.75);
    assertEquals(2, third.getInt(frame));
    third.setBool(frame, true);
    assertTrue(third.getBool(frame));
  }
}
