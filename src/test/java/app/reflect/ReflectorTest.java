package app.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ReflectorTest {
  @Test
  void everyLookupFailsNamingItsKeyAsTheTableOfKeysIsHidden() {
    long inTable = 5L << 46, pastTable = 68557L << 46;
    assertEquals("no method is known for the key " + inTable,
        assertThrows(NoSuchMethodException.class, () -> Reflector.getMethod(inTable, 0)).getMessage());
    assertEquals("no field is known for the key " + pastTable,
        assertThrows(NoSuchFieldException.class, () -> Reflector.getField(pastTable, 0)).getMessage());
  }
}
