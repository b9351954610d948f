package com.intellij.d.J;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Date;
import org.junit.jupiter.api.Test;

class JTest {
  @Test
  void theEmptiedTablesReadAsEmptyAndTheHiddenPatternGivesNoNumber() {
    assertEquals("", J.d(3, 0));
    // the hidden time zone reads as empty, which is GMT
    assertEquals(0, D.d(1970, 0, 0L, 1).getTime());
    assertThrows(NumberFormatException.class, () -> d_2.d(new Date(), (short) 0, 'a', 0));
  }
}
