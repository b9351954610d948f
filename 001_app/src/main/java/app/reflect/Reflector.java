/*
 * Turns strings held in the cache array into readable text on first request, keeps the result in
 * the names array at the same slot, and returns that slot so the caller can read names there. A
 * caller passes an id and a salt. decode mixes them and uses the top bits for the slot index and a
 * shift chosen from a table. It then builds six 7-bit XOR masks from the low 42 bits.
 */
package app.reflect;

import com.intellij.ide.d.P.hd;

public class Reflector {
  /**
   * Raw entries by slot; only String entries are decoded, and any other value leaves the slot
   * untouched while its index is still returned.
   */
  private static final Object[] cache;
  /**
   * Decoded results with the same indexing as cache; a non-null entry marks the slot as done.
   */
  private static final String[] names;
  private static final long key = hd.a(8183040415389347316L, -7764992978462665303L, null).a(5506757173091L);

  // Decodes the cached string at the slot packed into the given key, stores it in names and returns the slot.
  private static int decode(long id, long salt) {
    // The salt fills the low 16 bits and is also shifted into the top 16; for example, salt 1
    // gives 0x0001000000000001, which is XORed with id.
    long mixed = id ^ (salt << 48 | salt);
    // The unsigned shift keeps the top 18 bits, so the index is never negative, but a value past
    // the array length throws.
    int index = (int) (mixed >>> 46);
    // This check means each slot is decoded at most once; later calls just return the slot.
    if (names[index] != null) {
      return index;
    }
    Object value = cache[index];
    if (!(value instanceof String)) {
      return index;
    }
    int shift = 0;
    // Bits 42 to 47 give a value from 0 to 63 that picks the shift; case 61 keeps the initial 0,
    // and only 63 falls to default.
    switch ((int) (mixed >>> 42 & 63)) {
      case 0:
        shift = 32;
        break;
      case 1:
        shift = 39;
        break;
      case 2:
        shift = 22;
        break;
      case 3:
        shift = 23;
        break;
      case 4:
        shift = 34;
        break;
      case 5:
        shift = 60;
        break;
      case 6:
        shift = 27;
        break;
      case 7:
        shift = 16;
        break;
      case 8:
        shift = 58;
        break;
      case 9:
        shift = 28;
        break;
      case 10:
        shift = 45;
        break;
      case 11:
        shift = 31;
        break;
      case 12:
        shift = 50;
        break;
      case 13:
        shift = 40;
        break;
      case 14:
        shift = 48;
        break;
      case 15:
        shift = 4;
        break;
      case 16:
        shift = 47;
        break;
      case 17:
        shift = 24;
        break;
      case 18:
        shift = 63;
        break;
      case 19:
        shift = 21;
        break;
      case 20:
        shift = 13;
        break;
      case 21:
        shift = 55;
        break;
      case 22:
        shift = 53;
        break;
      case 23:
        shift = 1;
        break;
      case 24:
        shift = 52;
        break;
      case 25:
        shift = 17;
        break;
      case 26:
        shift = 25;
        break;
      case 27:
        shift = 49;
        break;
      case 28:
        shift = 46;
        break;
      case 29:
        shift = 37;
        break;
      case 30:
        shift = 14;
        break;
      case 31:
        shift = 41;
        break;
      case 32:
        shift = 29;
        break;
      case 33:
        shift = 59;
        break;
      case 34:
        shift = 30;
        break;
      case 35:
        shift = 57;
        break;
      case 36:
        shift = 38;
        break;
      case 37:
        shift = 9;
        break;
      case 38:
        shift = 54;
        break;
      case 39:
        shift = 20;
        break;
      case 40:
        shift = 11;
        break;
      case 41:
        shift = 33;
        break;
      case 42:
        shift = 12;
        break;
      case 43:
        shift = 43;
        break;
      case 44:
        shift = 10;
        break;
      case 45:
        shift = 2;
        break;
      case 46:
        shift = 7;
        break;
      case 47:
        shift = 44;
        break;
      case 48:
        shift = 3;
        break;
      case 49:
        shift = 19;
        break;
      case 50:
        shift = 6;
        break;
      case 51:
        shift = 62;
        break;
      case 52:
        shift = 51;
        break;
      case 53:
        shift = 8;
        break;
      case 54:
        shift = 35;
        break;
      case 55:
        shift = 36;
        break;
      case 56:
        shift = 42;
        break;
      case 57:
        shift = 18;
        break;
      case 58:
        shift = 26;
        break;
      case 59:
        shift = 15;
        break;
      case 60:
        shift = 56;
        break;
      case 61:
        break;
      case 62:
        shift = 61;
        break;
      default:
        shift = 5;
        break;
    }
    int[] masks = new int[6];
    for (int i = 0; i < 6; i++) {
      // Each of the six 7-bit fields, highest first, has the shift subtracted and is wrapped into
      // 0 to 127; for example, field 10 with shift 32 gives -22, which becomes 106.
      int mask = (int) (mixed >>> (7 * (5 - i)) & 127) - shift;
      if (mask < 0) {
        mask += 128;
      }
      masks[i] = mask;
    }
    char[] chars = ((String) value).toCharArray();
    for (int i = 0; i < chars.length; i++) {
      // The masks repeat every six characters.
      int mask = masks[i % masks.length];
      // A zero mask stops decoding at that position, so the remaining characters keep their stored
      // values.
      if (mask == 0) {
        break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    // The cache entry stays as it was; only names receives the decoded copy.
    names[index] = new String(chars);
    return index;
  }
}
