/*
 * Maps long keys to reflection objects through a 635-slot table. A key mixed with a salt picks a
 * slot by its top 18 bits; that slot's text is decoded on first use, and the Class, Field or
 * Method it resolves to then replaces the text. The static initializer fills every slot once
 * through initTables and decodeString. getField and getMethod vet the key with known, split the
 * descriptor on char 8, load the owner and type keys through loadClass with a zero salt, and
 * search declared members up the superclass chain and through interfaces. The args overloads box
 * values into new Object arrays.
 */
package app.reflect;

import com.intellij.ide.d.P.hd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// Resolves classes, fields and methods from encoded descriptors, caching each result,
// builds argument arrays and decodes string constants.
public class Reflector {
  /**
   * Per-slot lookup table shared by every method here. initTables puts decoded text or a primitive
   * Class into each of the 635 slots. loadClass, getField and getMethod later overwrite a text
   * entry with the Class, Field or Method it names, so the runtime type of an entry tells whether
   * the slot has been resolved yet. The array reference is final but its contents change at run
   * time, and no lock guards those writes: two threads can both resolve a slot, and each stores
   * its own lookup result.
   */
  private static final Object[] cache;
  /**
   * Decoded text per slot. decode fills it lazily, and initTables fills it directly for the
   * primitive and void slots. A non-null entry makes decode return at once, and an empty entry
   * makes known report the key as unknown. Once a slot in cache is resolved, its entry here still
   * holds the descriptor text, which is why known keeps accepting that key afterwards.
   */
  private static final String[] names;
  /**
   * Computed from the hd.a calls before the static block below runs, because Java runs static
   * field initializers and static blocks in textual order. initTables receives it as its starting
   * value and XORs in a second hd.a result. Only the low 32 bits of that combination reach
   * decodeString, through the (int) casts there.
   */
  private static final long key = hd.a(8183040415389347316L, -7764992978462665303L, null).a(5506757173091L);
    /**
     * Encoded text for decodeString, indexed by the 16-bit value that method computes. It is read
     * there only while the matching decodedStrings entry is still null.
     */
    private static final String[] encodedStrings;
    /**
     * Memo of decodeString results at the same 16-bit index. Once an entry is set, later calls
     * landing on that index return it without reading the key argument or the encoded text again.
     */
    private static final String[] decodedStrings;

  // The tables are sized for every slot that initTables and decodeString reach.
  static {
    // Allocated before the initTables call at the end of this block, since initTables writes every
    // slot from 0 to 634 of cache and some slots of names, and would otherwise hit a null array.
    cache = new Object[635];
    names = new String[635];
    // decodeString masks its index with 0xffff, so indexes run from 0 to 65535, and each of the
    // two string arrays needs exactly 65536 entries to cover them.
    encodedStrings = new String[65536];
    decodedStrings = new String[65536];
    // Must run last in this block. It reads encodedStrings and decodedStrings through decodeString
    // and writes cache and names, so all four arrays have to exist first. It runs once, during
    // class initialization, so an exception escaping it fails initialization of the whole class
    // with an ExceptionInInitializerError.
    initTables(key);
  }

  // Decodes the cached string at the slot packed into the given key, stores it in names and returns the slot.
  private static int decode(long id, long salt) {
    // The salt is copied into both ends of the long. salt << 48 puts its low 16 bits at bits 48 to
    // 63, which overlap the slot index, and the plain salt lands in the low bits that feed the
    // masks. For example, id 0 with salt 1 gives 2^48 + 1, whose index below is 4. Callers that
    // pass salt 0, as the descriptor lookups in getField and getMethod do, leave id unchanged.
    long mixed = id ^ (salt << 48 | salt);
    // The unsigned shift keeps the top 18 bits, so the index is never negative but can reach
    // 262143. Nothing in this method bounds it, so known tests the same expression against
    // cache.length before calling decode. loadClass, called without known, relies on the key
    // reaching a slot below 635.
    int index = (int) (mixed >>> 46);
    // A slot whose text was decoded earlier, or set directly by initTables, returns its index here
    // without rebuilding the string. getField and getMethod call decode twice per lookup (once
    // through known, once directly), so the second call always ends at this check or the next one.
    if (names[index] != null) {
      return index;
    }
    Object value = cache[index];
    // Only a String entry is decoded. An entry holding a Class, Field or Method returns its index
    // without filling names.
    if (!(value instanceof String)) {
      return index;
    }
    // Starting value for the one selector that sets nothing. Selector 61 leaves the shift at 0, so
    // the masks are the raw 7-bit fields.
    int shift = 0;
    // Six bits at positions 42 to 47 pick a shift between 0 and 63 from this table. Bits 46 and 47
    // also belong to the slot index, so the slot and the shift are not chosen independently. The
    // chosen shift is subtracted from every one of the six mask fields below.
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
      // Only selector 63 reaches here, because the & 63 limits the selector to 0 to 63 and cases 0
      // to 62 are all listed above.
      default:
        shift = 5;
        break;
    }
    // Six masks per slot, built fresh on every decode; they are never stored, so each decode of a
    // slot derives them again from the key.
    int[] masks = new int[6];
    for (int i = 0; i < 6; i++) {
      // Splits bits 0 to 41 of mixed into six 7-bit fields, the first from bits 35 to 41 and the
      // last from bits 0 to 6, and subtracts the shift. For example, a field of 10 with shift 32
      // gives -22, which the wrap below turns into 106. A field of 40 with the same shift gives 8,
      // which needs no wrap.
      int mask = (int) (mixed >>> (7 * (5 - i)) & 127) - shift;
      // Adding 128 keeps each mask within 0 to 127. The lowest possible difference, 0 - 63,
      // becomes 65.
      if (mask < 0) {
        mask += 128;
      }
      masks[i] = mask;
    }
    // toCharArray returns a new array, so the String held in cache is not altered by the XOR.
    // cache keeps the encoded text until a resolver replaces it with the object it names.
    char[] chars = ((String) value).toCharArray();
    for (int i = 0; i < chars.length; i++) {
      // The six masks repeat in turn, so char 6 uses the same mask as char 0, and char 7 the same
      // as char 1.
      int mask = masks[i % masks.length];
      // A zero mask stops decoding at that position, and the rest of the chars stay as stored. If
      // masks[2] is 0, only chars 0 and 1 are changed, even for a long string, because the loop
      // exits before masks[0] comes round again.
      if (mask == 0) {
        break;
      }
      // Each mask fits in 7 bits, so only the low 7 bits of each char change.
      chars[i] = (char) (chars[i] ^ mask);
    }
    // Stored before returning so the next call for this slot takes the early return. loadClass,
    // getField and getMethod all read the text from names at the returned index, not from cache.
    names[index] = new String(chars);
    return index;
  }

    // Fills the lookup table with decoded entries; slots for primitive types hold the class itself,
    // and the same slot in names gets a decoded entry.
    private static void initTables(long key) {
        // key here is the parameter, so this XOR changes only the local copy; the static key field
        // keeps its value. The result is cast to int for every decodeString call below, and
        // decodeString itself uses only the low 16 bits of that int.
        key ^= hd.a(-7764430028510292567L, 630110218303310285L, null).a(31771825093434L);
        // Each call passes a slot expression, a key expression and the shared mask. A (char) cast
        // of a negative int adds 65536, so -(char) -18686 is -(65536 - 18686) = -46850, and the
        // first argument is -1753192320 - 46850. Likewise (char) -15191 is 50345, making the
        // second argument 1753192320 + 50345. decodeString keeps only the low 16 bits of slot ^
        // mask as its table index.
        cache[0] = decodeString(-1753192320 + -(char) -18686, 1753192320 + (char) -15191, (int) key);
        // The first argument here is one more than in the slot above. Two ints that differ by less
        // than 65536 differ in their low 16 bits, and XOR with the same mask and constant keeps
        // them apart, so this slot reads a different decodeString entry.
        cache[1] = decodeString(-1753192320 + -(char) -18687, 1753192320 + (char) -24229, (int) key);
        // Class.forName does not resolve the names of primitive types or void, so this slot holds
        // the Class itself. loadClass returns it directly, because the entry is not a String.
        cache[2] = boolean.class;
        // names gets text for this slot as well, so decode returns at its first check, and known
        // accepts keys for this slot as long as this text is not empty.
        names[2] = decodeString(-1753192320 + -(char) -18684, 1753192320 + (char) -15828, (int) key);
        cache[3] = decodeString(-1753192320 + -(char) -18685, 1753192320 + (char) -10331, (int) key);
        // Slots 4 to 7 repeat the slot-2 pattern: a primitive Class in cache and decoded text in
        // names.
        cache[4] = short.class;
        names[4] = decodeString(-1753192320 + -(char) -18682, 1753192320 + 32463, (int) key);
        cache[5] = char.class;
        names[5] = decodeString(-1753192320 + -(char) -18683, -1753192320 + -(char) -6104, (int) key);
        cache[6] = int.class;
        names[6] = decodeString(-1753192320 + -(char) -18680, -1753192320 + -(char) -9912, (int) key);
        cache[7] = long.class;
        names[7] = decodeString(-1753192320 + -(char) -18681, 1753192320 + (char) -30847, (int) key);
        // From here on, every slot except 14 gets decoded text in cache and nothing in names.
        // Whichever of loadClass, getField or getMethod is first given a key for the slot decodes
        // the text and resolves it.
        cache[8] = decodeString(-1753192320 + -(char) -18678, 1753192320 + (char) -27171, (int) key);
        cache[9] = decodeString(-1753192320 + -(char) -18679, -1753192320 + -(char) -22479, (int) key);
        cache[10] = decodeString(-1753192320 + -(char) -18676, -1753192320 - 28777, (int) key);
        cache[11] = decodeString(-1753192320 + -(char) -18677, 1753192320 + (char) -6186, (int) key);
        cache[12] = decodeString(-1753192320 + -(char) -18674, 1753192320 + (char) -30851, (int) key);
        cache[13] = decodeString(-1753192320 + -(char) -18675, 1753192320 + 30793, (int) key);
        // void.class is stored for the same reason as the primitive slots above: forName does not
        // return it for a name.
        cache[14] = void.class;
        names[14] = decodeString(-1753192320 + -(char) -18672, 1753192320 + (char) -25291, (int) key);
        cache[15] = decodeString(-1753192320 + -(char) -18673, 1753192320 + (char) -8095, (int) key);
        cache[16] = decodeString(-1753192320 + -(char) -18670, 1753192320 + 31048, (int) key);
        cache[17] = decodeString(-1753192320 + -(char) -18671, -1753192320 + -(char) -10798, (int) key);
        cache[18] = decodeString(-1753192320 + -(char) -18668, 1753192320 + (char) -11466, (int) key);
        cache[19] = decodeString(-1753192320 + -(char) -18669, 1753192320 + (char) -25297, (int) key);
        cache[20] = decodeString(-1753192320 + -(char) -18666, -1753192320 - 30081, (int) key);
        cache[21] = decodeString(-1753192320 + -(char) -18667, -1753192320 + -(char) -24283, (int) key);
        cache[22] = decodeString(-1753192320 + -(char) -18664, -1753192320 + -(char) -20567, (int) key);
        cache[23] = decodeString(-1753192320 + -(char) -18665, 1753192320 + (char) -10936, (int) key);
        cache[24] = decodeString(-1753192320 + -(char) -18662, -1753192320 - 29065, (int) key);
        cache[25] = decodeString(-1753192320 + -(char) -18663, -1753192320 + -(char) -10326, (int) key);
        cache[26] = decodeString(-1753192320 + -(char) -18660, 1753192320 + (char) -31084, (int) key);
        cache[27] = decodeString(-1753192320 + -(char) -18661, -1753192320 + -(char) -21138, (int) key);
        cache[28] = decodeString(-1753192320 + -(char) -18658, -1753192320 + -(char) -24869, (int) key);
        cache[29] = decodeString(-1753192320 + -(char) -18659, 1753192320 + (char) -17739, (int) key);
        cache[30] = decodeString(-1753192320 + -(char) -18656, -1753192320 + -(char) -6222, (int) key);
        cache[31] = decodeString(-1753192320 + -(char) -18657, -1753192320 + -(char) -15507, (int) key);
        cache[32] = decodeString(-1753192320 + -(char) -18654, -1753192320 + -(char) -16609, (int) key);
        cache[33] = decodeString(-1753192320 + -(char) -18655, 1753192320 + 29096, (int) key);
        cache[34] = decodeString(-1753192320 + -(char) -18652, -1753192320 + -(char) -14880, (int) key);
        cache[35] = decodeString(-1753192320 + -(char) -18653, -1753192320 + -(char) -10952, (int) key);
        cache[36] = decodeString(-1753192320 + -(char) -18650, -1753192320 + -(char) -24588, (int) key);
        cache[37] = decodeString(-1753192320 + -(char) -18651, -1753192320 - 29621, (int) key);
        cache[38] = decodeString(-1753192320 + -(char) -18648, 1753192320 + (char) -23504, (int) key);
        cache[39] = decodeString(-1753192320 + -(char) -18649, -1753192320 - 31149, (int) key);
        cache[40] = decodeString(-1753192320 + -(char) -18646, -1753192320 + -(char) -26801, (int) key);
        cache[41] = decodeString(-1753192320 + -(char) -18647, 1753192320 + (char) -26282, (int) key);
        cache[42] = decodeString(-1753192320 + -(char) -18644, 1753192320 + (char) -28245, (int) key);
        cache[43] = decodeString(-1753192320 + -(char) -18645, -1753192320 + -(char) -29145, (int) key);
        cache[44] = decodeString(-1753192320 + -(char) -18642, -1753192320 + -(char) -7021, (int) key);
        cache[45] = decodeString(-1753192320 + -(char) -18643, -1753192320 - 30198, (int) key);
        cache[46] = decodeString(-1753192320 + -(char) -18640, -1753192320 + -(char) -21211, (int) key);
        cache[47] = decodeString(-1753192320 + -(char) -18641, -1753192320 + -(char) -26839, (int) key);
        cache[48] = decodeString(-1753192320 + -(char) -18638, 1753192320 + (char) -27468, (int) key);
        cache[49] = decodeString(-1753192320 + -(char) -18639, -1753192320 - 30512, (int) key);
        cache[50] = decodeString(-1753192320 + -(char) -18636, -1753192320 - 31490, (int) key);
        cache[51] = decodeString(-1753192320 + -(char) -18637, -1753192320 + -(char) -14021, (int) key);
        cache[52] = decodeString(-1753192320 + -(char) -18634, 1753192320 + (char) -30013, (int) key);
        cache[53] = decodeString(-1753192320 + -(char) -18635, -1753192320 + -(char) -17279, (int) key);
        cache[54] = decodeString(-1753192320 + -(char) -18632, -1753192320 - 29539, (int) key);
        cache[55] = decodeString(-1753192320 + -(char) -18633, 1753192320 + (char) -16848, (int) key);
        cache[56] = decodeString(-1753192320 + -(char) -18630, 1753192320 + (char) -23771, (int) key);
        cache[57] = decodeString(-1753192320 + -(char) -18631, 1753192320 + (char) -9952, (int) key);
        cache[58] = decodeString(-1753192320 + -(char) -18628, 1753192320 + (char) -19353, (int) key);
        cache[59] = decodeString(-1753192320 + -(char) -18629, 1753192320 + 31252, (int) key);
        cache[60] = decodeString(-1753192320 + -(char) -18626, -1753192320 + -(char) -26801, (int) key);
        cache[61] = decodeString(-1753192320 + -(char) -18627, 1753192320 + 30889, (int) key);
        cache[62] = decodeString(-1753192320 + -(char) -18624, -1753192320 - 31530, (int) key);
        cache[63] = decodeString(-1753192320 + -(char) -18625, -1753192320 + -(char) -32083, (int) key);
        cache[64] = decodeString(-1753192320 + -(char) -18622, -1753192320 + -(char) -32298, (int) key);
        cache[65] = decodeString(-1753192320 + -(char) -18623, -1753192320 - 27653, (int) key);
        cache[66] = decodeString(-1753192320 + -(char) -18620, -1753192320 + -(char) -27615, (int) key);
        cache[67] = decodeString(-1753192320 + -(char) -18621, 1753192320 + (char) -9342, (int) key);
        cache[68] = decodeString(-1753192320 + -(char) -18618, -1753192320 - 29452, (int) key);
        cache[69] = decodeString(-1753192320 + -(char) -18619, 1753192320 + 32657, (int) key);
        cache[70] = decodeString(-1753192320 + -(char) -18616, -1753192320 - 30683, (int) key);
        cache[71] = decodeString(-1753192320 + -(char) -18617, 1753192320 + (char) -19355, (int) key);
        cache[72] = decodeString(-1753192320 + -(char) -18614, 1753192320 + (char) -25089, (int) key);
        cache[73] = decodeString(-1753192320 + -(char) -18615, 1753192320 + 29886, (int) key);
        cache[74] = decodeString(-1753192320 + -(char) -18612, -1753192320 + -(char) -7376, (int) key);
        cache[75] = decodeString(-1753192320 + -(char) -18613, 1753192320 + 31566, (int) key);
        cache[76] = decodeString(-1753192320 + -(char) -18610, 1753192320 + (char) -18688, (int) key);
        cache[77] = decodeString(-1753192320 + -(char) -18611, -1753192320 + -(char) -30839, (int) key);
        cache[78] = decodeString(-1753192320 + -(char) -18608, -1753192320 + -(char) -28485, (int) key);
        cache[79] = decodeString(-1753192320 + -(char) -18609, 1753192320 + (char) -10140, (int) key);
        cache[80] = decodeString(-1753192320 + -(char) -18606, 1753192320 + (char) -30380, (int) key);
        cache[81] = decodeString(-1753192320 + -(char) -18607, 1753192320 + (char) -17025, (int) key);
        cache[82] = decodeString(-1753192320 + -(char) -18604, 1753192320 + (char) -21552, (int) key);
        cache[83] = decodeString(-1753192320 + -(char) -18605, -1753192320 + -(char) -7269, (int) key);
        cache[84] = decodeString(-1753192320 + -(char) -18602, -1753192320 + -(char) -12738, (int) key);
        cache[85] = decodeString(-1753192320 + -(char) -18603, -1753192320 + -(char) -23554, (int) key);
        cache[86] = decodeString(-1753192320 + -(char) -18600, 1753192320 + (char) -21204, (int) key);
        cache[87] = decodeString(-1753192320 + -(char) -18601, 1753192320 + (char) -15912, (int) key);
        cache[88] = decodeString(-1753192320 + -(char) -18598, -1753192320 + -(char) -15837, (int) key);
        cache[89] = decodeString(-1753192320 + -(char) -18599, 1753192320 + (char) -10346, (int) key);
        cache[90] = decodeString(-1753192320 + -(char) -18596, -1753192320 + -(char) -23975, (int) key);
        cache[91] = decodeString(-1753192320 + -(char) -18597, 1753192320 + (char) -6327, (int) key);
        cache[92] = decodeString(-1753192320 + -(char) -18594, 1753192320 + 30838, (int) key);
        cache[93] = decodeString(-1753192320 + -(char) -18595, -1753192320 + -(char) -11860, (int) key);
        cache[94] = decodeString(-1753192320 + -(char) -18592, -1753192320 + -(char) -24614, (int) key);
        cache[95] = decodeString(-1753192320 + -(char) -18593, 1753192320 + (char) -17175, (int) key);
        cache[96] = decodeString(-1753192320 + -(char) -18590, -1753192320 + -(char) -27622, (int) key);
        cache[97] = decodeString(-1753192320 + -(char) -18591, 1753192320 + 28266, (int) key);
        cache[98] = decodeString(-1753192320 + -(char) -18588, 1753192320 + (char) -9350, (int) key);
        cache[99] = decodeString(-1753192320 + -(char) -18589, -1753192320 + -(char) -29109, (int) key);
        cache[100] = decodeString(-1753192320 + -(char) -18586, -1753192320 + -(char) -31458, (int) key);
        cache[101] = decodeString(-1753192320 + -(char) -18587, 1753192320 + (char) -31686, (int) key);
        cache[102] = decodeString(-1753192320 + -(char) -18584, -1753192320 + -(char) -12609, (int) key);
        cache[103] = decodeString(-1753192320 + -(char) -18585, -1753192320 + -(char) -14408, (int) key);
        cache[104] = decodeString(-1753192320 + -(char) -18582, -1753192320 + -(char) -23018, (int) key);
        cache[105] = decodeString(-1753192320 + -(char) -18583, -1753192320 + -(char) -18425, (int) key);
        cache[106] = decodeString(-1753192320 + -(char) -18580, 1753192320 + (char) -19704, (int) key);
        cache[107] = decodeString(-1753192320 + -(char) -18581, 1753192320 + 31450, (int) key);
        cache[108] = decodeString(-1753192320 + -(char) -18578, 1753192320 + 27980, (int) key);
        cache[109] = decodeString(-1753192320 + -(char) -18579, -1753192320 + -(char) -8536, (int) key);
        cache[110] = decodeString(-1753192320 + -(char) -18576, 1753192320 + (char) -14832, (int) key);
        cache[111] = decodeString(-1753192320 + -(char) -18577, 1753192320 + 32280, (int) key);
        cache[112] = decodeString(-1753192320 + -(char) -18574, -1753192320 + -(char) -32710, (int) key);
        cache[113] = decodeString(-1753192320 + -(char) -18575, -1753192320 - 28853, (int) key);
        cache[114] = decodeString(-1753192320 + -(char) -18572, 1753192320 + (char) -7482, (int) key);
        cache[115] = decodeString(-1753192320 + -(char) -18573, -1753192320 + -(char) -21673, (int) key);
        cache[116] = decodeString(-1753192320 + -(char) -18570, -1753192320 + -(char) -10036, (int) key);
        cache[117] = decodeString(-1753192320 + -(char) -18571, -1753192320 - 28183, (int) key);
        cache[118] = decodeString(-1753192320 + -(char) -18568, 1753192320 + (char) -11406, (int) key);
        cache[119] = decodeString(-1753192320 + -(char) -18569, -1753192320 - 28954, (int) key);
        cache[120] = decodeString(-1753192320 + -(char) -18566, -1753192320 - 28286, (int) key);
        cache[121] = decodeString(-1753192320 + -(char) -18567, 1753192320 + (char) -27555, (int) key);
        cache[122] = decodeString(-1753192320 + -(char) -18564, -1753192320 + -(char) -8135, (int) key);
        cache[123] = decodeString(-1753192320 + -(char) -18565, 1753192320 + 29001, (int) key);
        cache[124] = decodeString(-1753192320 + -(char) -18562, 1753192320 + 27494, (int) key);
        cache[125] = decodeString(-1753192320 + -(char) -18563, -1753192320 + -(char) -8269, (int) key);
        cache[126] = decodeString(-1753192320 + -(char) -18560, 1753192320 + (char) -7545, (int) key);
        cache[127] = decodeString(-1753192320 + -(char) -18561, 1753192320 + (char) -22386, (int) key);
        // The first argument's constant jumps here after slot 127. Only the low 16 bits of the XOR
        // with the mask choose the decodeString entry, so slots still read separate entries as
        // long as those bits differ.
        cache[128] = decodeString(-1753192320 + -(char) -18814, 1753192320 + (char) -23698, (int) key);
        cache[129] = decodeString(-1753192320 + -(char) -18815, 1753192320 + (char) -12986, (int) key);
        cache[130] = decodeString(-1753192320 + -(char) -18812, 1753192320 + (char) -9040, (int) key);
        cache[131] = decodeString(-1753192320 + -(char) -18813, 1753192320 + (char) -10359, (int) key);
        cache[132] = decodeString(-1753192320 + -(char) -18810, 1753192320 + 32765, (int) key);
        cache[133] = decodeString(-1753192320 + -(char) -18811, 1753192320 + 30957, (int) key);
        cache[134] = decodeString(-1753192320 + -(char) -18808, -1753192320 + -(char) -29541, (int) key);
        cache[135] = decodeString(-1753192320 + -(char) -18809, -1753192320 + -(char) -31013, (int) key);
        cache[136] = decodeString(-1753192320 + -(char) -18806, 1753192320 + (char) -16459, (int) key);
        cache[137] = decodeString(-1753192320 + -(char) -18807, -1753192320 + -(char) -29756, (int) key);
        cache[138] = decodeString(-1753192320 + -(char) -18804, 1753192320 + (char) -20099, (int) key);
        cache[139] = decodeString(-1753192320 + -(char) -18805, -1753192320 + -(char) -27093, (int) key);
        cache[140] = decodeString(-1753192320 + -(char) -18802, 1753192320 + (char) -18873, (int) key);
        cache[141] = decodeString(-1753192320 + -(char) -18803, 1753192320 + (char) -25862, (int) key);
        cache[142] = decodeString(-1753192320 + -(char) -18800, 1753192320 + 26983, (int) key);
        cache[143] = decodeString(-1753192320 + -(char) -18801, 1753192320 + (char) -23475, (int) key);
        cache[144] = decodeString(-1753192320 + -(char) -18798, -1753192320 + -(char) -15826, (int) key);
        cache[145] = decodeString(-1753192320 + -(char) -18799, 1753192320 + (char) -30544, (int) key);
        cache[146] = decodeString(-1753192320 + -(char) -18796, 1753192320 + (char) -17759, (int) key);
        cache[147] = decodeString(-1753192320 + -(char) -18797, -1753192320 + -(char) -13806, (int) key);
        cache[148] = decodeString(-1753192320 + -(char) -18794, 1753192320 + 27705, (int) key);
        cache[149] = decodeString(-1753192320 + -(char) -18795, -1753192320 + -(char) -23851, (int) key);
        cache[150] = decodeString(-1753192320 + -(char) -18792, 1753192320 + (char) -25016, (int) key);
        cache[151] = decodeString(-1753192320 + -(char) -18793, -1753192320 + -(char) -29335, (int) key);
        cache[152] = decodeString(-1753192320 + -(char) -18790, 1753192320 + (char) -23527, (int) key);
        cache[153] = decodeString(-1753192320 + -(char) -18791, -1753192320 - 27587, (int) key);
        cache[154] = decodeString(-1753192320 + -(char) -18788, 1753192320 + (char) -25695, (int) key);
        cache[155] = decodeString(-1753192320 + -(char) -18789, -1753192320 - 31670, (int) key);
        cache[156] = decodeString(-1753192320 + -(char) -18786, -1753192320 + -(char) -32486, (int) key);
        cache[157] = decodeString(-1753192320 + -(char) -18787, -1753192320 + -(char) -8118, (int) key);
        cache[158] = decodeString(-1753192320 + -(char) -18784, 1753192320 + (char) -26226, (int) key);
        cache[159] = decodeString(-1753192320 + -(char) -18785, -1753192320 + -(char) -29655, (int) key);
        cache[160] = decodeString(-1753192320 + -(char) -18782, 1753192320 + (char) -28168, (int) key);
        cache[161] = decodeString(-1753192320 + -(char) -18783, -1753192320 + -(char) -24208, (int) key);
        cache[162] = decodeString(-1753192320 + -(char) -18780, 1753192320 + (char) -9736, (int) key);
        cache[163] = decodeString(-1753192320 + -(char) -18781, 1753192320 + 28512, (int) key);
        cache[164] = decodeString(-1753192320 + -(char) -18778, -1753192320 + -(char) -15051, (int) key);
        cache[165] = decodeString(-1753192320 + -(char) -18779, 1753192320 + (char) -13131, (int) key);
        cache[166] = decodeString(-1753192320 + -(char) -18776, -1753192320 + -(char) -10903, (int) key);
        cache[167] = decodeString(-1753192320 + -(char) -18777, 1753192320 + (char) -10580, (int) key);
        cache[168] = decodeString(-1753192320 + -(char) -18774, -1753192320 - 28415, (int) key);
        cache[169] = decodeString(-1753192320 + -(char) -18775, -1753192320 + -(char) -13386, (int) key);
        cache[170] = decodeString(-1753192320 + -(char) -18772, -1753192320 + -(char) -17229, (int) key);
        cache[171] = decodeString(-1753192320 + -(char) -18773, 1753192320 + (char) -11784, (int) key);
        cache[172] = decodeString(-1753192320 + -(char) -18770, -1753192320 + -(char) -19862, (int) key);
        cache[173] = decodeString(-1753192320 + -(char) -18771, 1753192320 + (char) -18625, (int) key);
        cache[174] = decodeString(-1753192320 + -(char) -18768, 1753192320 + (char) -15235, (int) key);
        cache[175] = decodeString(-1753192320 + -(char) -18769, 1753192320 + (char) -19055, (int) key);
        cache[176] = decodeString(-1753192320 + -(char) -18766, -1753192320 + -(char) -25065, (int) key);
        cache[177] = decodeString(-1753192320 + -(char) -18767, -1753192320 + -(char) -22535, (int) key);
        cache[178] = decodeString(-1753192320 + -(char) -18764, -1753192320 + -(char) -11330, (int) key);
        cache[179] = decodeString(-1753192320 + -(char) -18765, -1753192320 + -(char) -12596, (int) key);
        cache[180] = decodeString(-1753192320 + -(char) -18762, 1753192320 + (char) -14975, (int) key);
        cache[181] = decodeString(-1753192320 + -(char) -18763, -1753192320 + -(char) -12901, (int) key);
        cache[182] = decodeString(-1753192320 + -(char) -18760, -1753192320 + -(char) -14811, (int) key);
        cache[183] = decodeString(-1753192320 + -(char) -18761, 1753192320 + 27940, (int) key);
        cache[184] = decodeString(-1753192320 + -(char) -18758, -1753192320 + -(char) -26354, (int) key);
        cache[185] = decodeString(-1753192320 + -(char) -18759, 1753192320 + (char) -17920, (int) key);
        cache[186] = decodeString(-1753192320 + -(char) -18756, 1753192320 + (char) -30856, (int) key);
        cache[187] = decodeString(-1753192320 + -(char) -18757, 1753192320 + (char) -9767, (int) key);
        cache[188] = decodeString(-1753192320 + -(char) -18754, 1753192320 + (char) -16923, (int) key);
        cache[189] = decodeString(-1753192320 + -(char) -18755, -1753192320 + -(char) -11260, (int) key);
        cache[190] = decodeString(-1753192320 + -(char) -18752, 1753192320 + (char) -22250, (int) key);
        cache[191] = decodeString(-1753192320 + -(char) -18753, 1753192320 + (char) -29721, (int) key);
        cache[192] = decodeString(-1753192320 + -(char) -18750, -1753192320 + -(char) -13729, (int) key);
        cache[193] = decodeString(-1753192320 + -(char) -18751, 1753192320 + (char) -14206, (int) key);
        cache[194] = decodeString(-1753192320 + -(char) -18748, -1753192320 + -(char) -17041, (int) key);
        cache[195] = decodeString(-1753192320 + -(char) -18749, 1753192320 + 31865, (int) key);
        cache[196] = decodeString(-1753192320 + -(char) -18746, -1753192320 + -(char) -13230, (int) key);
        cache[197] = decodeString(-1753192320 + -(char) -18747, 1753192320 + 27704, (int) key);
        cache[198] = decodeString(-1753192320 + -(char) -18744, -1753192320 + -(char) -24948, (int) key);
        cache[199] = decodeString(-1753192320 + -(char) -18745, -1753192320 + -(char) -20277, (int) key);
        cache[200] = decodeString(-1753192320 + -(char) -18742, -1753192320 + -(char) -11968, (int) key);
        cache[201] = decodeString(-1753192320 + -(char) -18743, 1753192320 + 28028, (int) key);
        cache[202] = decodeString(-1753192320 + -(char) -18740, -1753192320 + -(char) -20892, (int) key);
        cache[203] = decodeString(-1753192320 + -(char) -18741, 1753192320 + (char) -9113, (int) key);
        cache[204] = decodeString(-1753192320 + -(char) -18738, -1753192320 + -(char) -26773, (int) key);
        cache[205] = decodeString(-1753192320 + -(char) -18739, -1753192320 + -(char) -13698, (int) key);
        cache[206] = decodeString(-1753192320 + -(char) -18736, 1753192320 + (char) -22626, (int) key);
        cache[207] = decodeString(-1753192320 + -(char) -18737, -1753192320 + -(char) -7072, (int) key);
        cache[208] = decodeString(-1753192320 + -(char) -18734, 1753192320 + (char) -32464, (int) key);
        cache[209] = decodeString(-1753192320 + -(char) -18735, -1753192320 + -(char) -31531, (int) key);
        cache[210] = decodeString(-1753192320 + -(char) -18732, 1753192320 + (char) -8179, (int) key);
        cache[211] = decodeString(-1753192320 + -(char) -18733, 1753192320 + (char) -16255, (int) key);
        cache[212] = decodeString(-1753192320 + -(char) -18730, -1753192320 + -(char) -18220, (int) key);
        cache[213] = decodeString(-1753192320 + -(char) -18731, 1753192320 + (char) -6692, (int) key);
        cache[214] = decodeString(-1753192320 + -(char) -18728, 1753192320 + (char) -31061, (int) key);
        cache[215] = decodeString(-1753192320 + -(char) -18729, -1753192320 + -(char) -25221, (int) key);
        cache[216] = decodeString(-1753192320 + -(char) -18726, -1753192320 + -(char) -7367, (int) key);
        cache[217] = decodeString(-1753192320 + -(char) -18727, -1753192320 + -(char) -25350, (int) key);
        cache[218] = decodeString(-1753192320 + -(char) -18724, 1753192320 + (char) -15673, (int) key);
        cache[219] = decodeString(-1753192320 + -(char) -18725, 1753192320 + (char) -27513, (int) key);
        cache[220] = decodeString(-1753192320 + -(char) -18722, 1753192320 + (char) -26823, (int) key);
        cache[221] = decodeString(-1753192320 + -(char) -18723, -1753192320 + -(char) -25707, (int) key);
        cache[222] = decodeString(-1753192320 + -(char) -18720, 1753192320 + (char) -30683, (int) key);
        cache[223] = decodeString(-1753192320 + -(char) -18721, 1753192320 + (char) -9703, (int) key);
        cache[224] = decodeString(-1753192320 + -(char) -18718, -1753192320 + -(char) -17191, (int) key);
        cache[225] = decodeString(-1753192320 + -(char) -18719, -1753192320 + -(char) -20585, (int) key);
        cache[226] = decodeString(-1753192320 + -(char) -18716, -1753192320 + -(char) -22322, (int) key);
        cache[227] = decodeString(-1753192320 + -(char) -18717, 1753192320 + (char) -15227, (int) key);
        cache[228] = decodeString(-1753192320 + -(char) -18714, 1753192320 + (char) -30549, (int) key);
        cache[229] = decodeString(-1753192320 + -(char) -18715, 1753192320 + (char) -21789, (int) key);
        cache[230] = decodeString(-1753192320 + -(char) -18712, -1753192320 + -(char) -9231, (int) key);
        cache[231] = decodeString(-1753192320 + -(char) -18713, -1753192320 - 30762, (int) key);
        cache[232] = decodeString(-1753192320 + -(char) -18710, -1753192320 + -(char) -6416, (int) key);
        cache[233] = decodeString(-1753192320 + -(char) -18711, 1753192320 + (char) -21642, (int) key);
        cache[234] = decodeString(-1753192320 + -(char) -18708, -1753192320 + -(char) -28071, (int) key);
        cache[235] = decodeString(-1753192320 + -(char) -18709, -1753192320 + -(char) -15979, (int) key);
        cache[236] = decodeString(-1753192320 + -(char) -18706, 1753192320 + (char) -27387, (int) key);
        cache[237] = decodeString(-1753192320 + -(char) -18707, 1753192320 + (char) -10735, (int) key);
        cache[238] = decodeString(-1753192320 + -(char) -18704, 1753192320 + (char) -9181, (int) key);
        cache[239] = decodeString(-1753192320 + -(char) -18705, -1753192320 + -(char) -25433, (int) key);
        cache[240] = decodeString(-1753192320 + -(char) -18702, 1753192320 + (char) -13142, (int) key);
        cache[241] = decodeString(-1753192320 + -(char) -18703, 1753192320 + (char) -16995, (int) key);
        cache[242] = decodeString(-1753192320 + -(char) -18700, 1753192320 + (char) -19421, (int) key);
        cache[243] = decodeString(-1753192320 + -(char) -18701, 1753192320 + 30972, (int) key);
        cache[244] = decodeString(-1753192320 + -(char) -18698, -1753192320 - 30442, (int) key);
        cache[245] = decodeString(-1753192320 + -(char) -18699, 1753192320 + (char) -10080, (int) key);
        cache[246] = decodeString(-1753192320 + -(char) -18696, -1753192320 - 32604, (int) key);
        cache[247] = decodeString(-1753192320 + -(char) -18697, -1753192320 + -(char) -32114, (int) key);
        cache[248] = decodeString(-1753192320 + -(char) -18694, -1753192320 + -(char) -10992, (int) key);
        cache[249] = decodeString(-1753192320 + -(char) -18695, 1753192320 + (char) -31111, (int) key);
        cache[250] = decodeString(-1753192320 + -(char) -18692, -1753192320 + -(char) -20674, (int) key);
        cache[251] = decodeString(-1753192320 + -(char) -18693, -1753192320 + -(char) -13008, (int) key);
        cache[252] = decodeString(-1753192320 + -(char) -18690, 1753192320 + (char) -7700, (int) key);
        cache[253] = decodeString(-1753192320 + -(char) -18691, -1753192320 + -(char) -31151, (int) key);
        cache[254] = decodeString(-1753192320 + -(char) -18688, -1753192320 + -(char) -31662, (int) key);
        cache[255] = decodeString(-1753192320 + -(char) -18689, 1753192320 + 30295, (int) key);
        cache[256] = decodeString(-1753192320 + -(char) -18430, -1753192320 + -(char) -7592, (int) key);
        cache[257] = decodeString(-1753192320 + -(char) -18431, 1753192320 + (char) -20535, (int) key);
        cache[258] = decodeString(-1753192320 + -(char) -18428, 1753192320 + (char) -27352, (int) key);
        cache[259] = decodeString(-1753192320 + -(char) -18429, -1753192320 + -(char) -24361, (int) key);
        cache[260] = decodeString(-1753192320 + -(char) -18426, 1753192320 + (char) -8336, (int) key);
        cache[261] = decodeString(-1753192320 + -(char) -18427, 1753192320 + (char) -10022, (int) key);
        cache[262] = decodeString(-1753192320 + -(char) -18424, -1753192320 + -(char) -18583, (int) key);
        cache[263] = decodeString(-1753192320 + -(char) -18425, 1753192320 + 29173, (int) key);
        cache[264] = decodeString(-1753192320 + -(char) -18422, -1753192320 + -(char) -31938, (int) key);
        cache[265] = decodeString(-1753192320 + -(char) -18423, -1753192320 - 32619, (int) key);
        cache[266] = decodeString(-1753192320 + -(char) -18420, 1753192320 + (char) -30366, (int) key);
        cache[267] = decodeString(-1753192320 + -(char) -18421, 1753192320 + (char) -17266, (int) key);
        cache[268] = decodeString(-1753192320 + -(char) -18418, 1753192320 + (char) -15020, (int) key);
        cache[269] = decodeString(-1753192320 + -(char) -18419, 1753192320 + (char) -17750, (int) key);
        cache[270] = decodeString(-1753192320 + -(char) -18416, 1753192320 + (char) -28562, (int) key);
        cache[271] = decodeString(-1753192320 + -(char) -18417, 1753192320 + (char) -8003, (int) key);
        cache[272] = decodeString(-1753192320 + -(char) -18414, -1753192320 + -(char) -13917, (int) key);
        cache[273] = decodeString(-1753192320 + -(char) -18415, -1753192320 + -(char) -18972, (int) key);
        cache[274] = decodeString(-1753192320 + -(char) -18412, 1753192320 + (char) -14960, (int) key);
        cache[275] = decodeString(-1753192320 + -(char) -18413, 1753192320 + (char) -20139, (int) key);
        cache[276] = decodeString(-1753192320 + -(char) -18410, -1753192320 + -(char) -31935, (int) key);
        cache[277] = decodeString(-1753192320 + -(char) -18411, -1753192320 + -(char) -30355, (int) key);
        cache[278] = decodeString(-1753192320 + -(char) -18408, -1753192320 + -(char) -20040, (int) key);
        cache[279] = decodeString(-1753192320 + -(char) -18409, 1753192320 + (char) -24267, (int) key);
        cache[280] = decodeString(-1753192320 + -(char) -18406, 1753192320 + (char) -26742, (int) key);
        cache[281] = decodeString(-1753192320 + -(char) -18407, -1753192320 - 31681, (int) key);
        cache[282] = decodeString(-1753192320 + -(char) -18404, 1753192320 + (char) -12235, (int) key);
        cache[283] = decodeString(-1753192320 + -(char) -18405, 1753192320 + (char) -31729, (int) key);
        cache[284] = decodeString(-1753192320 + -(char) -18402, -1753192320 + -(char) -14329, (int) key);
        cache[285] = decodeString(-1753192320 + -(char) -18403, 1753192320 + (char) -16919, (int) key);
        cache[286] = decodeString(-1753192320 + -(char) -18400, 1753192320 + (char) -9130, (int) key);
        cache[287] = decodeString(-1753192320 + -(char) -18401, -1753192320 + -(char) -24393, (int) key);
        cache[288] = decodeString(-1753192320 + -(char) -18398, -1753192320 + -(char) -24186, (int) key);
        cache[289] = decodeString(-1753192320 + -(char) -18399, 1753192320 + (char) -23164, (int) key);
        cache[290] = decodeString(-1753192320 + -(char) -18396, 1753192320 + (char) -27088, (int) key);
        cache[291] = decodeString(-1753192320 + -(char) -18397, 1753192320 + (char) -20923, (int) key);
        cache[292] = decodeString(-1753192320 + -(char) -18394, 1753192320 + (char) -19429, (int) key);
        cache[293] = decodeString(-1753192320 + -(char) -18395, 1753192320 + (char) -6501, (int) key);
        cache[294] = decodeString(-1753192320 + -(char) -18392, -1753192320 + -(char) -15777, (int) key);
        cache[295] = decodeString(-1753192320 + -(char) -18393, 1753192320 + 29092, (int) key);
        cache[296] = decodeString(-1753192320 + -(char) -18390, -1753192320 + -(char) -15351, (int) key);
        cache[297] = decodeString(-1753192320 + -(char) -18391, 1753192320 + (char) -26035, (int) key);
        cache[298] = decodeString(-1753192320 + -(char) -18388, 1753192320 + (char) -11149, (int) key);
        cache[299] = decodeString(-1753192320 + -(char) -18389, 1753192320 + (char) -11251, (int) key);
        cache[300] = decodeString(-1753192320 + -(char) -18386, -1753192320 + -(char) -10671, (int) key);
        cache[301] = decodeString(-1753192320 + -(char) -18387, 1753192320 + (char) -12506, (int) key);
        cache[302] = decodeString(-1753192320 + -(char) -18384, -1753192320 + -(char) -17929, (int) key);
        cache[303] = decodeString(-1753192320 + -(char) -18385, 1753192320 + 28046, (int) key);
        cache[304] = decodeString(-1753192320 + -(char) -18382, 1753192320 + (char) -28955, (int) key);
        cache[305] = decodeString(-1753192320 + -(char) -18383, 1753192320 + (char) -27501, (int) key);
        cache[306] = decodeString(-1753192320 + -(char) -18380, -1753192320 - 30415, (int) key);
        cache[307] = decodeString(-1753192320 + -(char) -18381, 1753192320 + (char) -26845, (int) key);
        cache[308] = decodeString(-1753192320 + -(char) -18378, -1753192320 + -(char) -11223, (int) key);
        cache[309] = decodeString(-1753192320 + -(char) -18379, 1753192320 + (char) -29747, (int) key);
        cache[310] = decodeString(-1753192320 + -(char) -18376, -1753192320 + -(char) -12094, (int) key);
        cache[311] = decodeString(-1753192320 + -(char) -18377, -1753192320 + -(char) -25470, (int) key);
        cache[312] = decodeString(-1753192320 + -(char) -18374, 1753192320 + (char) -27197, (int) key);
        cache[313] = decodeString(-1753192320 + -(char) -18375, -1753192320 + -(char) -29790, (int) key);
        cache[314] = decodeString(-1753192320 + -(char) -18372, 1753192320 + (char) -26761, (int) key);
        cache[315] = decodeString(-1753192320 + -(char) -18373, 1753192320 + 29788, (int) key);
        cache[316] = decodeString(-1753192320 + -(char) -18370, 1753192320 + (char) -28729, (int) key);
        cache[317] = decodeString(-1753192320 + -(char) -18371, 1753192320 + 26762, (int) key);
        cache[318] = decodeString(-1753192320 + -(char) -18368, -1753192320 + -(char) -23147, (int) key);
        cache[319] = decodeString(-1753192320 + -(char) -18369, 1753192320 + (char) -15848, (int) key);
        cache[320] = decodeString(-1753192320 + -(char) -18366, -1753192320 - 29727, (int) key);
        cache[321] = decodeString(-1753192320 + -(char) -18367, -1753192320 + -(char) -25287, (int) key);
        cache[322] = decodeString(-1753192320 + -(char) -18364, -1753192320 + -(char) -25099, (int) key);
        cache[323] = decodeString(-1753192320 + -(char) -18365, -1753192320 + -(char) -9452, (int) key);
        cache[324] = decodeString(-1753192320 + -(char) -18362, 1753192320 + 29333, (int) key);
        cache[325] = decodeString(-1753192320 + -(char) -18363, -1753192320 + -(char) -17669, (int) key);
        cache[326] = decodeString(-1753192320 + -(char) -18360, -1753192320 + -(char) -7491, (int) key);
        cache[327] = decodeString(-1753192320 + -(char) -18361, -1753192320 + -(char) -20680, (int) key);
        cache[328] = decodeString(-1753192320 + -(char) -18358, 1753192320 + 29295, (int) key);
        cache[329] = decodeString(-1753192320 + -(char) -18359, 1753192320 + (char) -7624, (int) key);
        cache[330] = decodeString(-1753192320 + -(char) -18356, 1753192320 + (char) -9781, (int) key);
        cache[331] = decodeString(-1753192320 + -(char) -18357, 1753192320 + (char) -26446, (int) key);
        cache[332] = decodeString(-1753192320 + -(char) -18354, 1753192320 + (char) -8364, (int) key);
        cache[333] = decodeString(-1753192320 + -(char) -18355, -1753192320 - 27081, (int) key);
        cache[334] = decodeString(-1753192320 + -(char) -18352, 1753192320 + 29810, (int) key);
        cache[335] = decodeString(-1753192320 + -(char) -18353, 1753192320 + (char) -13802, (int) key);
        cache[336] = decodeString(-1753192320 + -(char) -18350, -1753192320 + -(char) -31575, (int) key);
        cache[337] = decodeString(-1753192320 + -(char) -18351, 1753192320 + (char) -18880, (int) key);
        cache[338] = decodeString(-1753192320 + -(char) -18348, -1753192320 + -(char) -23556, (int) key);
        cache[339] = decodeString(-1753192320 + -(char) -18349, -1753192320 - 31846, (int) key);
        cache[340] = decodeString(-1753192320 + -(char) -18346, 1753192320 + (char) -7291, (int) key);
        cache[341] = decodeString(-1753192320 + -(char) -18347, 1753192320 + (char) -7267, (int) key);
        cache[342] = decodeString(-1753192320 + -(char) -18344, 1753192320 + (char) -24163, (int) key);
        cache[343] = decodeString(-1753192320 + -(char) -18345, 1753192320 + (char) -23763, (int) key);
        cache[344] = decodeString(-1753192320 + -(char) -18342, 1753192320 + (char) -27795, (int) key);
        cache[345] = decodeString(-1753192320 + -(char) -18343, -1753192320 + -(char) -7497, (int) key);
        cache[346] = decodeString(-1753192320 + -(char) -18340, -1753192320 + -(char) -17352, (int) key);
        cache[347] = decodeString(-1753192320 + -(char) -18341, 1753192320 + (char) -10285, (int) key);
        cache[348] = decodeString(-1753192320 + -(char) -18338, 1753192320 + (char) -27802, (int) key);
        cache[349] = decodeString(-1753192320 + -(char) -18339, -1753192320 - 27173, (int) key);
        cache[350] = decodeString(-1753192320 + -(char) -18336, 1753192320 + (char) -20377, (int) key);
        cache[351] = decodeString(-1753192320 + -(char) -18337, 1753192320 + (char) -23494, (int) key);
        cache[352] = decodeString(-1753192320 + -(char) -18334, -1753192320 + -(char) -17507, (int) key);
        cache[353] = decodeString(-1753192320 + -(char) -18335, 1753192320 + (char) -25821, (int) key);
        cache[354] = decodeString(-1753192320 + -(char) -18332, 1753192320 + (char) -18852, (int) key);
        cache[355] = decodeString(-1753192320 + -(char) -18333, 1753192320 + (char) -8755, (int) key);
        cache[356] = decodeString(-1753192320 + -(char) -18330, -1753192320 + -(char) -25664, (int) key);
        cache[357] = decodeString(-1753192320 + -(char) -18331, -1753192320 + -(char) -12450, (int) key);
        cache[358] = decodeString(-1753192320 + -(char) -18328, 1753192320 + (char) -11247, (int) key);
        cache[359] = decodeString(-1753192320 + -(char) -18329, 1753192320 + (char) -24944, (int) key);
        cache[360] = decodeString(-1753192320 + -(char) -18326, 1753192320 + (char) -13460, (int) key);
        cache[361] = decodeString(-1753192320 + -(char) -18327, -1753192320 + -(char) -24551, (int) key);
        cache[362] = decodeString(-1753192320 + -(char) -18324, -1753192320 + -(char) -14627, (int) key);
        cache[363] = decodeString(-1753192320 + -(char) -18325, 1753192320 + (char) -15471, (int) key);
        cache[364] = decodeString(-1753192320 + -(char) -18322, 1753192320 + 30361, (int) key);
        cache[365] = decodeString(-1753192320 + -(char) -18323, 1753192320 + (char) -15689, (int) key);
        cache[366] = decodeString(-1753192320 + -(char) -18320, 1753192320 + (char) -8317, (int) key);
        cache[367] = decodeString(-1753192320 + -(char) -18321, 1753192320 + (char) -26654, (int) key);
        cache[368] = decodeString(-1753192320 + -(char) -18318, 1753192320 + 27100, (int) key);
        cache[369] = decodeString(-1753192320 + -(char) -18319, -1753192320 + -(char) -27881, (int) key);
        cache[370] = decodeString(-1753192320 + -(char) -18316, 1753192320 + (char) -28212, (int) key);
        cache[371] = decodeString(-1753192320 + -(char) -18317, 1753192320 + 32034, (int) key);
        cache[372] = decodeString(-1753192320 + -(char) -18314, 1753192320 + (char) -10763, (int) key);
        cache[373] = decodeString(-1753192320 + -(char) -18315, 1753192320 + (char) -6947, (int) key);
        cache[374] = decodeString(-1753192320 + -(char) -18312, -1753192320 + -(char) -20877, (int) key);
        cache[375] = decodeString(-1753192320 + -(char) -18313, 1753192320 + (char) -17376, (int) key);
        cache[376] = decodeString(-1753192320 + -(char) -18310, 1753192320 + (char) -9848, (int) key);
        cache[377] = decodeString(-1753192320 + -(char) -18311, -1753192320 + -(char) -20100, (int) key);
        cache[378] = decodeString(-1753192320 + -(char) -18308, -1753192320 + -(char) -7254, (int) key);
        cache[379] = decodeString(-1753192320 + -(char) -18309, -1753192320 + -(char) -22586, (int) key);
        cache[380] = decodeString(-1753192320 + -(char) -18306, -1753192320 + -(char) -32317, (int) key);
        cache[381] = decodeString(-1753192320 + -(char) -18307, -1753192320 + -(char) -20283, (int) key);
        cache[382] = decodeString(-1753192320 + -(char) -18304, -1753192320 + -(char) -7794, (int) key);
        cache[383] = decodeString(-1753192320 + -(char) -18305, -1753192320 + -(char) -20884, (int) key);
        cache[384] = decodeString(-1753192320 + -(char) -18558, -1753192320 + -(char) -30863, (int) key);
        cache[385] = decodeString(-1753192320 + -(char) -18559, 1753192320 + (char) -24287, (int) key);
        cache[386] = decodeString(-1753192320 + -(char) -18556, 1753192320 + (char) -16260, (int) key);
        cache[387] = decodeString(-1753192320 + -(char) -18557, 1753192320 + 31463, (int) key);
        cache[388] = decodeString(-1753192320 + -(char) -18554, -1753192320 + -(char) -11951, (int) key);
        cache[389] = decodeString(-1753192320 + -(char) -18555, 1753192320 + (char) -8654, (int) key);
        cache[390] = decodeString(-1753192320 + -(char) -18552, -1753192320 + -(char) -15543, (int) key);
        cache[391] = decodeString(-1753192320 + -(char) -18553, 1753192320 + 30598, (int) key);
        cache[392] = decodeString(-1753192320 + -(char) -18550, -1753192320 + -(char) -25221, (int) key);
        cache[393] = decodeString(-1753192320 + -(char) -18551, 1753192320 + (char) -7291, (int) key);
        cache[394] = decodeString(-1753192320 + -(char) -18548, -1753192320 - 30228, (int) key);
        cache[395] = decodeString(-1753192320 + -(char) -18549, -1753192320 + -(char) -24121, (int) key);
        cache[396] = decodeString(-1753192320 + -(char) -18546, -1753192320 + -(char) -7159, (int) key);
        cache[397] = decodeString(-1753192320 + -(char) -18547, 1753192320 + 31530, (int) key);
        cache[398] = decodeString(-1753192320 + -(char) -18544, 1753192320 + 32660, (int) key);
        cache[399] = decodeString(-1753192320 + -(char) -18545, -1753192320 + -(char) -29184, (int) key);
        cache[400] = decodeString(-1753192320 + -(char) -18542, 1753192320 + (char) -11900, (int) key);
        cache[401] = decodeString(-1753192320 + -(char) -18543, 1753192320 + (char) -30639, (int) key);
        cache[402] = decodeString(-1753192320 + -(char) -18540, 1753192320 + (char) -30312, (int) key);
        cache[403] = decodeString(-1753192320 + -(char) -18541, -1753192320 + -(char) -6257, (int) key);
        cache[404] = decodeString(-1753192320 + -(char) -18538, 1753192320 + (char) -6069, (int) key);
        cache[405] = decodeString(-1753192320 + -(char) -18539, -1753192320 + -(char) -16591, (int) key);
        cache[406] = decodeString(-1753192320 + -(char) -18536, 1753192320 + (char) -13385, (int) key);
        cache[407] = decodeString(-1753192320 + -(char) -18537, -1753192320 + -(char) -15055, (int) key);
        cache[408] = decodeString(-1753192320 + -(char) -18534, -1753192320 - 32293, (int) key);
        cache[409] = decodeString(-1753192320 + -(char) -18535, 1753192320 + (char) -26290, (int) key);
        cache[410] = decodeString(-1753192320 + -(char) -18532, -1753192320 + -(char) -10831, (int) key);
        cache[411] = decodeString(-1753192320 + -(char) -18533, 1753192320 + 28963, (int) key);
        cache[412] = decodeString(-1753192320 + -(char) -18530, -1753192320 + -(char) -13511, (int) key);
        cache[413] = decodeString(-1753192320 + -(char) -18531, -1753192320 + -(char) -12073, (int) key);
        cache[414] = decodeString(-1753192320 + -(char) -18528, -1753192320 + -(char) -25101, (int) key);
        cache[415] = decodeString(-1753192320 + -(char) -18529, -1753192320 + -(char) -25153, (int) key);
        cache[416] = decodeString(-1753192320 + -(char) -18526, -1753192320 + -(char) -17293, (int) key);
        cache[417] = decodeString(-1753192320 + -(char) -18527, -1753192320 + -(char) -7516, (int) key);
        cache[418] = decodeString(-1753192320 + -(char) -18524, -1753192320 + -(char) -10520, (int) key);
        cache[419] = decodeString(-1753192320 + -(char) -18525, 1753192320 + (char) -6312, (int) key);
        cache[420] = decodeString(-1753192320 + -(char) -18522, 1753192320 + (char) -24608, (int) key);
        cache[421] = decodeString(-1753192320 + -(char) -18523, -1753192320 + -(char) -26625, (int) key);
        cache[422] = decodeString(-1753192320 + -(char) -18520, -1753192320 + -(char) -24862, (int) key);
        cache[423] = decodeString(-1753192320 + -(char) -18521, -1753192320 + -(char) -15719, (int) key);
        cache[424] = decodeString(-1753192320 + -(char) -18518, -1753192320 + -(char) -6340, (int) key);
        cache[425] = decodeString(-1753192320 + -(char) -18519, -1753192320 + -(char) -13908, (int) key);
        cache[426] = decodeString(-1753192320 + -(char) -18516, 1753192320 + (char) -8507, (int) key);
        cache[427] = decodeString(-1753192320 + -(char) -18517, -1753192320 + -(char) -27819, (int) key);
        cache[428] = decodeString(-1753192320 + -(char) -18514, -1753192320 + -(char) -14504, (int) key);
        cache[429] = decodeString(-1753192320 + -(char) -18515, -1753192320 + -(char) -23113, (int) key);
        cache[430] = decodeString(-1753192320 + -(char) -18512, -1753192320 + -(char) -28330, (int) key);
        cache[431] = decodeString(-1753192320 + -(char) -18513, -1753192320 + -(char) -27339, (int) key);
        cache[432] = decodeString(-1753192320 + -(char) -18510, 1753192320 + (char) -15053, (int) key);
        cache[433] = decodeString(-1753192320 + -(char) -18511, -1753192320 + -(char) -8075, (int) key);
        cache[434] = decodeString(-1753192320 + -(char) -18508, -1753192320 + -(char) -28334, (int) key);
        cache[435] = decodeString(-1753192320 + -(char) -18509, 1753192320 + 30502, (int) key);
        cache[436] = decodeString(-1753192320 + -(char) -18506, -1753192320 + -(char) -26460, (int) key);
        cache[437] = decodeString(-1753192320 + -(char) -18507, -1753192320 + -(char) -15198, (int) key);
        cache[438] = decodeString(-1753192320 + -(char) -18504, -1753192320 - 31690, (int) key);
        cache[439] = decodeString(-1753192320 + -(char) -18505, -1753192320 + -(char) -9196, (int) key);
        cache[440] = decodeString(-1753192320 + -(char) -18502, 1753192320 + (char) -29246, (int) key);
        cache[441] = decodeString(-1753192320 + -(char) -18503, -1753192320 + -(char) -26790, (int) key);
        cache[442] = decodeString(-1753192320 + -(char) -18500, 1753192320 + (char) -13633, (int) key);
        cache[443] = decodeString(-1753192320 + -(char) -18501, 1753192320 + (char) -8435, (int) key);
        cache[444] = decodeString(-1753192320 + -(char) -18498, 1753192320 + (char) -32267, (int) key);
        cache[445] = decodeString(-1753192320 + -(char) -18499, 1753192320 + (char) -22032, (int) key);
        cache[446] = decodeString(-1753192320 + -(char) -18496, 1753192320 + (char) -12729, (int) key);
        cache[447] = decodeString(-1753192320 + -(char) -18497, 1753192320 + (char) -16628, (int) key);
        cache[448] = decodeString(-1753192320 + -(char) -18494, -1753192320 + -(char) -32577, (int) key);
        cache[449] = decodeString(-1753192320 + -(char) -18495, 1753192320 + (char) -16698, (int) key);
        cache[450] = decodeString(-1753192320 + -(char) -18492, -1753192320 + -(char) -25677, (int) key);
        cache[451] = decodeString(-1753192320 + -(char) -18493, -1753192320 + -(char) -11817, (int) key);
        cache[452] = decodeString(-1753192320 + -(char) -18490, 1753192320 + 30378, (int) key);
        cache[453] = decodeString(-1753192320 + -(char) -18491, -1753192320 + -(char) -20229, (int) key);
        cache[454] = decodeString(-1753192320 + -(char) -18488, 1753192320 + (char) -14051, (int) key);
        cache[455] = decodeString(-1753192320 + -(char) -18489, -1753192320 + -(char) -16048, (int) key);
        cache[456] = decodeString(-1753192320 + -(char) -18486, 1753192320 + 29726, (int) key);
        cache[457] = decodeString(-1753192320 + -(char) -18487, 1753192320 + (char) -7809, (int) key);
        cache[458] = decodeString(-1753192320 + -(char) -18484, -1753192320 + -(char) -10499, (int) key);
        cache[459] = decodeString(-1753192320 + -(char) -18485, -1753192320 - 30044, (int) key);
        cache[460] = decodeString(-1753192320 + -(char) -18482, -1753192320 + -(char) -26002, (int) key);
        cache[461] = decodeString(-1753192320 + -(char) -18483, -1753192320 - 31112, (int) key);
        cache[462] = decodeString(-1753192320 + -(char) -18480, -1753192320 - 28218, (int) key);
        cache[463] = decodeString(-1753192320 + -(char) -18481, -1753192320 + -(char) -26677, (int) key);
        cache[464] = decodeString(-1753192320 + -(char) -18478, 1753192320 + (char) -31167, (int) key);
        cache[465] = decodeString(-1753192320 + -(char) -18479, -1753192320 + -(char) -25826, (int) key);
        cache[466] = decodeString(-1753192320 + -(char) -18476, -1753192320 + -(char) -32671, (int) key);
        cache[467] = decodeString(-1753192320 + -(char) -18477, 1753192320 + (char) -24025, (int) key);
        cache[468] = decodeString(-1753192320 + -(char) -18474, -1753192320 + -(char) -6730, (int) key);
        cache[469] = decodeString(-1753192320 + -(char) -18475, 1753192320 + (char) -19663, (int) key);
        cache[470] = decodeString(-1753192320 + -(char) -18472, 1753192320 + (char) -30814, (int) key);
        cache[471] = decodeString(-1753192320 + -(char) -18473, -1753192320 + -(char) -23942, (int) key);
        cache[472] = decodeString(-1753192320 + -(char) -18470, -1753192320 + -(char) -19195, (int) key);
        cache[473] = decodeString(-1753192320 + -(char) -18471, 1753192320 + (char) -13396, (int) key);
        cache[474] = decodeString(-1753192320 + -(char) -18468, -1753192320 + -(char) -7700, (int) key);
        cache[475] = decodeString(-1753192320 + -(char) -18469, 1753192320 + (char) -26949, (int) key);
        cache[476] = decodeString(-1753192320 + -(char) -18466, -1753192320 + -(char) -29237, (int) key);
        cache[477] = decodeString(-1753192320 + -(char) -18467, 1753192320 + (char) -30560, (int) key);
        cache[478] = decodeString(-1753192320 + -(char) -18464, 1753192320 + 26829, (int) key);
        cache[479] = decodeString(-1753192320 + -(char) -18465, -1753192320 + -(char) -9900, (int) key);
        cache[480] = decodeString(-1753192320 + -(char) -18462, 1753192320 + (char) -9858, (int) key);
        cache[481] = decodeString(-1753192320 + -(char) -18463, 1753192320 + (char) -18462, (int) key);
        cache[482] = decodeString(-1753192320 + -(char) -18460, -1753192320 - 31034, (int) key);
        cache[483] = decodeString(-1753192320 + -(char) -18461, 1753192320 + (char) -9063, (int) key);
        cache[484] = decodeString(-1753192320 + -(char) -18458, 1753192320 + (char) -17822, (int) key);
        cache[485] = decodeString(-1753192320 + -(char) -18459, 1753192320 + (char) -26532, (int) key);
        cache[486] = decodeString(-1753192320 + -(char) -18456, -1753192320 + -(char) -25534, (int) key);
        cache[487] = decodeString(-1753192320 + -(char) -18457, 1753192320 + (char) -30252, (int) key);
        cache[488] = decodeString(-1753192320 + -(char) -18454, 1753192320 + 29152, (int) key);
        cache[489] = decodeString(-1753192320 + -(char) -18455, 1753192320 + (char) -11659, (int) key);
        cache[490] = decodeString(-1753192320 + -(char) -18452, 1753192320 + (char) -15109, (int) key);
        cache[491] = decodeString(-1753192320 + -(char) -18453, 1753192320 + (char) -9335, (int) key);
        cache[492] = decodeString(-1753192320 + -(char) -18450, 1753192320 + (char) -28849, (int) key);
        cache[493] = decodeString(-1753192320 + -(char) -18451, 1753192320 + 26804, (int) key);
        cache[494] = decodeString(-1753192320 + -(char) -18448, 1753192320 + (char) -14420, (int) key);
        cache[495] = decodeString(-1753192320 + -(char) -18449, 1753192320 + (char) -22056, (int) key);
        cache[496] = decodeString(-1753192320 + -(char) -18446, 1753192320 + (char) -6798, (int) key);
        cache[497] = decodeString(-1753192320 + -(char) -18447, 1753192320 + 27700, (int) key);
        cache[498] = decodeString(-1753192320 + -(char) -18444, -1753192320 + -(char) -28167, (int) key);
        cache[499] = decodeString(-1753192320 + -(char) -18445, 1753192320 + (char) -27604, (int) key);
        cache[500] = decodeString(-1753192320 + -(char) -18442, -1753192320 + -(char) -18826, (int) key);
        cache[501] = decodeString(-1753192320 + -(char) -18443, -1753192320 + -(char) -26236, (int) key);
        cache[502] = decodeString(-1753192320 + -(char) -18440, 1753192320 + (char) -26697, (int) key);
        cache[503] = decodeString(-1753192320 + -(char) -18441, 1753192320 + (char) -6025, (int) key);
        cache[504] = decodeString(-1753192320 + -(char) -18438, 1753192320 + (char) -11363, (int) key);
        cache[505] = decodeString(-1753192320 + -(char) -18439, -1753192320 + -(char) -24053, (int) key);
        cache[506] = decodeString(-1753192320 + -(char) -18436, -1753192320 + -(char) -13963, (int) key);
        cache[507] = decodeString(-1753192320 + -(char) -18437, -1753192320 + -(char) -11401, (int) key);
        cache[508] = decodeString(-1753192320 + -(char) -18434, 1753192320 + (char) -10173, (int) key);
        cache[509] = decodeString(-1753192320 + -(char) -18435, -1753192320 + -(char) -31678, (int) key);
        cache[510] = decodeString(-1753192320 + -(char) -18432, -1753192320 + -(char) -18880, (int) key);
        cache[511] = decodeString(-1753192320 + -(char) -18433, -1753192320 + -(char) -7763, (int) key);
        cache[512] = decodeString(-1753192320 + -(char) -19198, -1753192320 + -(char) -14192, (int) key);
        cache[513] = decodeString(-1753192320 + -(char) -19199, 1753192320 + (char) -30025, (int) key);
        cache[514] = decodeString(-1753192320 + -(char) -19196, -1753192320 - 29005, (int) key);
        cache[515] = decodeString(-1753192320 + -(char) -19197, 1753192320 + (char) -23498, (int) key);
        cache[516] = decodeString(-1753192320 + -(char) -19194, -1753192320 + -(char) -28237, (int) key);
        cache[517] = decodeString(-1753192320 + -(char) -19195, 1753192320 + 29698, (int) key);
        cache[518] = decodeString(-1753192320 + -(char) -19192, 1753192320 + 31427, (int) key);
        cache[519] = decodeString(-1753192320 + -(char) -19193, 1753192320 + 30686, (int) key);
        cache[520] = decodeString(-1753192320 + -(char) -19190, -1753192320 - 27655, (int) key);
        cache[521] = decodeString(-1753192320 + -(char) -19191, 1753192320 + 32292, (int) key);
        cache[522] = decodeString(-1753192320 + -(char) -19188, 1753192320 + (char) -17145, (int) key);
        cache[523] = decodeString(-1753192320 + -(char) -19189, -1753192320 + -(char) -19694, (int) key);
        cache[524] = decodeString(-1753192320 + -(char) -19186, 1753192320 + (char) -14729, (int) key);
        cache[525] = decodeString(-1753192320 + -(char) -19187, -1753192320 + -(char) -26762, (int) key);
        cache[526] = decodeString(-1753192320 + -(char) -19184, 1753192320 + (char) -11202, (int) key);
        cache[527] = decodeString(-1753192320 + -(char) -19185, 1753192320 + (char) -6690, (int) key);
        cache[528] = decodeString(-1753192320 + -(char) -19182, -1753192320 + -(char) -30840, (int) key);
        cache[529] = decodeString(-1753192320 + -(char) -19183, -1753192320 + -(char) -19079, (int) key);
        cache[530] = decodeString(-1753192320 + -(char) -19180, 1753192320 + (char) -26923, (int) key);
        cache[531] = decodeString(-1753192320 + -(char) -19181, -1753192320 + -(char) -16662, (int) key);
        cache[532] = decodeString(-1753192320 + -(char) -19178, 1753192320 + (char) -18247, (int) key);
        cache[533] = decodeString(-1753192320 + -(char) -19179, -1753192320 + -(char) -11136, (int) key);
        cache[534] = decodeString(-1753192320 + -(char) -19176, -1753192320 + -(char) -7273, (int) key);
        cache[535] = decodeString(-1753192320 + -(char) -19177, 1753192320 + (char) -8265, (int) key);
        cache[536] = decodeString(-1753192320 + -(char) -19174, 1753192320 + (char) -24289, (int) key);
        cache[537] = decodeString(-1753192320 + -(char) -19175, 1753192320 + (char) -24892, (int) key);
        cache[538] = decodeString(-1753192320 + -(char) -19172, -1753192320 + -(char) -7504, (int) key);
        cache[539] = decodeString(-1753192320 + -(char) -19173, 1753192320 + (char) -18382, (int) key);
        cache[540] = decodeString(-1753192320 + -(char) -19170, 1753192320 + (char) -8539, (int) key);
        cache[541] = decodeString(-1753192320 + -(char) -19171, -1753192320 + -(char) -25728, (int) key);
        cache[542] = decodeString(-1753192320 + -(char) -19168, -1753192320 + -(char) -20460, (int) key);
        cache[543] = decodeString(-1753192320 + -(char) -19169, -1753192320 + -(char) -17744, (int) key);
        cache[544] = decodeString(-1753192320 + -(char) -19166, 1753192320 + (char) -16923, (int) key);
        cache[545] = decodeString(-1753192320 + -(char) -19167, 1753192320 + (char) -19216, (int) key);
        cache[546] = decodeString(-1753192320 + -(char) -19164, -1753192320 + -(char) -10199, (int) key);
        cache[547] = decodeString(-1753192320 + -(char) -19165, 1753192320 + (char) -27108, (int) key);
        cache[548] = decodeString(-1753192320 + -(char) -19162, 1753192320 + (char) -13376, (int) key);
        cache[549] = decodeString(-1753192320 + -(char) -19163, -1753192320 + -(char) -17459, (int) key);
        cache[550] = decodeString(-1753192320 + -(char) -19160, -1753192320 + -(char) -20287, (int) key);
        cache[551] = decodeString(-1753192320 + -(char) -19161, 1753192320 + (char) -11822, (int) key);
        cache[552] = decodeString(-1753192320 + -(char) -19158, 1753192320 + 32719, (int) key);
        cache[553] = decodeString(-1753192320 + -(char) -19159, 1753192320 + (char) -16343, (int) key);
        cache[554] = decodeString(-1753192320 + -(char) -19156, -1753192320 + -(char) -31146, (int) key);
        cache[555] = decodeString(-1753192320 + -(char) -19157, 1753192320 + (char) -27228, (int) key);
        cache[556] = decodeString(-1753192320 + -(char) -19154, -1753192320 - 32666, (int) key);
        cache[557] = decodeString(-1753192320 + -(char) -19155, -1753192320 - 27279, (int) key);
        cache[558] = decodeString(-1753192320 + -(char) -19152, 1753192320 + (char) -21162, (int) key);
        cache[559] = decodeString(-1753192320 + -(char) -19153, 1753192320 + 28909, (int) key);
        cache[560] = decodeString(-1753192320 + -(char) -19150, 1753192320 + (char) -27452, (int) key);
        cache[561] = decodeString(-1753192320 + -(char) -19151, -1753192320 + -(char) -8324, (int) key);
        cache[562] = decodeString(-1753192320 + -(char) -19148, 1753192320 + (char) -31367, (int) key);
        cache[563] = decodeString(-1753192320 + -(char) -19149, 1753192320 + (char) -9228, (int) key);
        cache[564] = decodeString(-1753192320 + -(char) -19146, -1753192320 - 30734, (int) key);
        cache[565] = decodeString(-1753192320 + -(char) -19147, 1753192320 + (char) -29526, (int) key);
        cache[566] = decodeString(-1753192320 + -(char) -19144, 1753192320 + 30859, (int) key);
        cache[567] = decodeString(-1753192320 + -(char) -19145, -1753192320 + -(char) -18968, (int) key);
        cache[568] = decodeString(-1753192320 + -(char) -19142, -1753192320 + -(char) -29870, (int) key);
        cache[569] = decodeString(-1753192320 + -(char) -19143, -1753192320 + -(char) -19060, (int) key);
        cache[570] = decodeString(-1753192320 + -(char) -19140, -1753192320 + -(char) -10626, (int) key);
        cache[571] = decodeString(-1753192320 + -(char) -19141, 1753192320 + (char) -12318, (int) key);
        cache[572] = decodeString(-1753192320 + -(char) -19138, -1753192320 + -(char) -27082, (int) key);
        cache[573] = decodeString(-1753192320 + -(char) -19139, -1753192320 + -(char) -30498, (int) key);
        cache[574] = decodeString(-1753192320 + -(char) -19136, -1753192320 + -(char) -18907, (int) key);
        cache[575] = decodeString(-1753192320 + -(char) -19137, 1753192320 + 31328, (int) key);
        cache[576] = decodeString(-1753192320 + -(char) -19134, -1753192320 + -(char) -26477, (int) key);
        cache[577] = decodeString(-1753192320 + -(char) -19135, -1753192320 + -(char) -30173, (int) key);
        cache[578] = decodeString(-1753192320 + -(char) -19132, -1753192320 + -(char) -30331, (int) key);
        cache[579] = decodeString(-1753192320 + -(char) -19133, 1753192320 + (char) -25739, (int) key);
        cache[580] = decodeString(-1753192320 + -(char) -19130, 1753192320 + (char) -10412, (int) key);
        cache[581] = decodeString(-1753192320 + -(char) -19131, 1753192320 + (char) -7569, (int) key);
        cache[582] = decodeString(-1753192320 + -(char) -19128, 1753192320 + (char) -14460, (int) key);
        cache[583] = decodeString(-1753192320 + -(char) -19129, 1753192320 + (char) -19479, (int) key);
        cache[584] = decodeString(-1753192320 + -(char) -19126, 1753192320 + (char) -14118, (int) key);
        cache[585] = decodeString(-1753192320 + -(char) -19127, 1753192320 + (char) -6870, (int) key);
        cache[586] = decodeString(-1753192320 + -(char) -19124, -1753192320 + -(char) -31726, (int) key);
        cache[587] = decodeString(-1753192320 + -(char) -19125, 1753192320 + (char) -7363, (int) key);
        cache[588] = decodeString(-1753192320 + -(char) -19122, -1753192320 + -(char) -17017, (int) key);
        cache[589] = decodeString(-1753192320 + -(char) -19123, -1753192320 + -(char) -7009, (int) key);
        cache[590] = decodeString(-1753192320 + -(char) -19120, 1753192320 + (char) -26357, (int) key);
        cache[591] = decodeString(-1753192320 + -(char) -19121, -1753192320 + -(char) -31170, (int) key);
        cache[592] = decodeString(-1753192320 + -(char) -19118, 1753192320 + (char) -6983, (int) key);
        cache[593] = decodeString(-1753192320 + -(char) -19119, 1753192320 + (char) -12187, (int) key);
        cache[594] = decodeString(-1753192320 + -(char) -19116, -1753192320 - 26952, (int) key);
        cache[595] = decodeString(-1753192320 + -(char) -19117, -1753192320 + -(char) -15336, (int) key);
        cache[596] = decodeString(-1753192320 + -(char) -19114, 1753192320 + (char) -31294, (int) key);
        cache[597] = decodeString(-1753192320 + -(char) -19115, 1753192320 + (char) -30851, (int) key);
        cache[598] = decodeString(-1753192320 + -(char) -19112, 1753192320 + (char) -7406, (int) key);
        cache[599] = decodeString(-1753192320 + -(char) -19113, -1753192320 + -(char) -10754, (int) key);
        cache[600] = decodeString(-1753192320 + -(char) -19110, 1753192320 + (char) -26105, (int) key);
        cache[601] = decodeString(-1753192320 + -(char) -19111, -1753192320 + -(char) -17347, (int) key);
        cache[602] = decodeString(-1753192320 + -(char) -19108, -1753192320 + -(char) -6231, (int) key);
        cache[603] = decodeString(-1753192320 + -(char) -19109, -1753192320 + -(char) -18347, (int) key);
        cache[604] = decodeString(-1753192320 + -(char) -19106, 1753192320 + 29951, (int) key);
        cache[605] = decodeString(-1753192320 + -(char) -19107, 1753192320 + (char) -16594, (int) key);
        cache[606] = decodeString(-1753192320 + -(char) -19104, -1753192320 + -(char) -27366, (int) key);
        cache[607] = decodeString(-1753192320 + -(char) -19105, 1753192320 + (char) -7678, (int) key);
        cache[608] = decodeString(-1753192320 + -(char) -19102, 1753192320 + (char) -25622, (int) key);
        cache[609] = decodeString(-1753192320 + -(char) -19103, -1753192320 + -(char) -10027, (int) key);
        cache[610] = decodeString(-1753192320 + -(char) -19100, -1753192320 + -(char) -7658, (int) key);
        cache[611] = decodeString(-1753192320 + -(char) -19101, -1753192320 + -(char) -6803, (int) key);
        cache[612] = decodeString(-1753192320 + -(char) -19098, -1753192320 + -(char) -9745, (int) key);
        cache[613] = decodeString(-1753192320 + -(char) -19099, -1753192320 + -(char) -19175, (int) key);
        cache[614] = decodeString(-1753192320 + -(char) -19096, -1753192320 + -(char) -6249, (int) key);
        cache[615] = decodeString(-1753192320 + -(char) -19097, -1753192320 + -(char) -23070, (int) key);
        cache[616] = decodeString(-1753192320 + -(char) -19094, 1753192320 + (char) -13657, (int) key);
        cache[617] = decodeString(-1753192320 + -(char) -19095, 1753192320 + (char) -31208, (int) key);
        cache[618] = decodeString(-1753192320 + -(char) -19092, 1753192320 + (char) -20789, (int) key);
        cache[619] = decodeString(-1753192320 + -(char) -19093, 1753192320 + (char) -15174, (int) key);
        cache[620] = decodeString(-1753192320 + -(char) -19090, -1753192320 + -(char) -14080, (int) key);
        cache[621] = decodeString(-1753192320 + -(char) -19091, -1753192320 + -(char) -27340, (int) key);
        cache[622] = decodeString(-1753192320 + -(char) -19088, 1753192320 + (char) -27493, (int) key);
        cache[623] = decodeString(-1753192320 + -(char) -19089, 1753192320 + (char) -26640, (int) key);
        cache[624] = decodeString(-1753192320 + -(char) -19086, -1753192320 + -(char) -20957, (int) key);
        cache[625] = decodeString(-1753192320 + -(char) -19087, 1753192320 + (char) -12652, (int) key);
        cache[626] = decodeString(-1753192320 + -(char) -19084, -1753192320 + -(char) -17407, (int) key);
        cache[627] = decodeString(-1753192320 + -(char) -19085, -1753192320 - 28006, (int) key);
        cache[628] = decodeString(-1753192320 + -(char) -19082, 1753192320 + (char) -6223, (int) key);
        cache[629] = decodeString(-1753192320 + -(char) -19083, 1753192320 + (char) -12361, (int) key);
        cache[630] = decodeString(-1753192320 + -(char) -19080, 1753192320 + (char) -7139, (int) key);
        cache[631] = decodeString(-1753192320 + -(char) -19081, 1753192320 + 30671, (int) key);
        cache[632] = decodeString(-1753192320 + -(char) -19078, 1753192320 + 31217, (int) key);
        cache[633] = decodeString(-1753192320 + -(char) -19079, 1753192320 + (char) -17548, (int) key);
        // Slot 634 is the last one, matching the size 635 given to cache and names in the static
        // block. known turns away any key whose index is 635 or more.
        cache[634] = decodeString(-1753192320 + -(char) -19076, -1753192320 + -(char) -14264, (int) key);
    }

    /**
     * Resolves the class for a key. decode finds the slot and its text, Class.forName loads that
     * name, and the Class replaces the text in cache so the next call returns it directly. Slots
     * that initTables filled with a Class skip the lookup. getField and getMethod call this with
     * mask 0, so the key passes through decode unchanged as the mixed value.
     */
    private static Class loadClass(long id, long mask) {
        // No known check happens here, so a key whose index is 635 or more ends in an
        // ArrayIndexOutOfBoundsException from decode, outside the try below.
        int index = decode(id, mask);
        Object cached = cache[index];
        try {
            if (cached instanceof String) {
                // One-argument Class.forName loads through the defining class loader of this class
                // and initializes the class it finds, so the target's static initializers run
                // during its first resolution here.
                Class loaded = Class.forName(names[index]);
                // Replacing the text means later calls skip forName and take the cast at the end.
                // names still holds the class name.
                cache[index] = loaded;
                return loaded;
            }
        } catch (Exception e) {
            // ClassNotFoundException and any other Exception are rethrown unchecked, with only the
            // original's toString as the message; the original is not attached as the cause.
            // Errors such as LinkageError are not caught and propagate unchanged.
            throw new RuntimeException(e.toString());
        }
        // Reached for slots that already hold a Class. The cast expects a class slot; a slot that
        // holds a resolved Field or Method makes it throw ClassCastException.
        return (Class) cached;
    }

    /**
     * Scans only the fields declared by owner itself, non-public ones included. Both the name and
     * the exact declared type must match, the type by identity, so a field of type int does not
     * match a type key for Integer. Returns null when nothing matches; inheritance is left to the
     * callers.
     */
    private static Field findDeclaredField(Class owner, String name, Class type) {
        for (Field field : owner.getDeclaredFields()) {
            if (field.getName().equals(name) && field.getType() == type) {
                return field;
            }
        }
        return null;
    }

    /**
     * Checks owner's own fields first, then recurses depth first into each direct superinterface
     * in the order getInterfaces returns them, and returns the first hit. Superclasses are not
     * walked here: getField climbs those with its own loop and calls this only for interfaces.
     */
    private static Field findField(Class owner, String name, Class type) {
        Field field = findDeclaredField(owner, name, type);
        if (field != null) {
            return field;
        }
        Class[] interfaces = owner.getInterfaces();
        if (interfaces != null) {
            for (int i = 0; i < interfaces.length; i++) {
                Field found = findField(interfaces[i], name, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The table of keys is hidden data: a key whose slot holds no descriptor is not known.
    private static boolean known(long id, long mask) {
        // Recomputes the slot index from the key and salt and rejects an index of 635 or more. The
        // && guarantees that decode, which indexes the arrays unchecked, runs only for an index in
        // range. The decoded text must then differ from the empty string, so a slot whose text
        // decodes to nothing counts as unknown, while a null entry in names still passes.
        return (int) ((id ^ (mask << 48 | mask)) >>> 46) < cache.length && !"".equals(names[decode(id, mask)]);
    }

    /**
     * Throws the given Throwable with its static type erased. At each call site T is inferred as
     * RuntimeException, so a checked NoSuchFieldException or NoSuchMethodException leaves getField
     * or getMethod although neither declares it. The RuntimeException return type exists so
     * callers can write throw missing(...), which tells the compiler that path ends; the method
     * itself never returns.
     */
    private static <T extends Throwable> RuntimeException missing(Throwable failure) throws T {
        // The cast to T is unchecked and erased, so it performs no runtime check and cannot fail.
        throw (T) failure;
    }

    // Descriptor layout: owner class key, name and field type key, separated by char 8.
    public static Field getField(long id, long mask) {
        // An unknown key fails before any descriptor parsing or class loading. The checked
        // NoSuchFieldException carries the key in its message, unlike the unchecked
        // RuntimeException thrown further down when the search itself finds nothing.
        if (!known(id, mask)) throw missing(new NoSuchFieldException("no field is known for the key " + id));
        // known has already run decode for this key, so this call returns through one of decode's
        // early exits and costs only the index computation.
        int index = decode(id, mask);
        Object cached = cache[index];
        // Text in the slot means the field has not been resolved yet. An already resolved slot
        // skips all of this and is returned by the cast at the end.
        if (cached instanceof String) {
            String descriptor = names[index];
            // char 8 separates the three parts, and indexOf(int) takes the char code directly. If
            // the descriptor has no separator, indexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException.
            int separator = descriptor.indexOf(8);
            // The owner key is written in base 36 and loaded with salt 0, so the parsed number
            // alone picks the slot. For example, the text 1a parses as 1 * 36 + 10 = 46. Text that
            // is not a valid base-36 long throws NumberFormatException.
            Class owner = loadClass(Long.parseLong(descriptor.substring(0, separator), 36), 0L);
            int nameEnd = descriptor.indexOf(8, separator + 1);
            // The field name runs from just after the first separator up to the second one, and
            // may contain any char except char 8.
            String name = descriptor.substring(separator + 1, nameEnd);
            // Everything after the second separator is taken as the type key, so the layout allows
            // exactly three parts. A further separator would end up inside this substring and make
            // parseLong throw.
            Class type = loadClass(Long.parseLong(descriptor.substring(nameEnd + 1), 36), 0L);
            // The search starts at the owner and climbs, while owner itself stays unchanged for
            // the failure message.
            Class current = owner;
            while (true) {
                // At each level the class's own fields are checked before its interfaces, and both
                // before the superclass. So when a subclass declares a field with the same name
                // and type as one it inherits, the subclass's field is the one returned.
                Field field = findDeclaredField(current, name, type);
                if (field != null) {
                    // The Field replaces the descriptor in cache, so later calls skip the parsing,
                    // both class loads and the search. names keeps the descriptor text.
                    cache[index] = field;
                    return field;
                }
                // Each direct interface of the current class is searched, together with its
                // superinterfaces, through findField before the climb moves up, and the first
                // match wins.
                Class[] interfaces = current.getInterfaces();
                if (interfaces != null) {
                    int i = 0;
                    while (true) {
                        if (i >= interfaces.length) {
                            break;
                        }
                        field = findField(interfaces[i], name, type);
                        if (field != null) {
                            cache[index] = field;
                            return field;
                        }
                        i++;
                    }
                }
                // The loop ends after java.lang.Object has been searched. Object is matched by
                // name rather than identity.
                if (current.getName().equals("java.lang.Object")) {
                    break;
                }
                // getSuperclass returns null for interfaces, primitive types and void, which the
                // check below handles.
                current = current.getSuperclass();
                if (current == null) {
                    // For a null superclass, the search goes on from the class resolved at this
                    // fixed key, with the same name and type. This is also the path taken when the
                    // owner is itself an interface.
                    current = loadClass(1892974943960420L, 0L);
                }
            }
            // Reached only when the climb ends at java.lang.Object with no match. The message
            // lists owner, type and name, separated by single spaces. Nothing is cached, so a
            // later call with the same key parses and searches again.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("NoSuchFieldException in ").append(owner.getName()).append(' ')
                    .append(type.getName()).append(' ').append(name);
            throw new RuntimeException(stringBuffer.toString());
        }
        // Resolved slot. A slot holding anything other than a Field, such as a Class, fails this
        // cast with ClassCastException.
        return (Field) cached;
    }

    /**
     * Finds a method declared by owner itself whose name, return type and every parameter type all
     * match by identity, with no widening, boxing or subtype matching. The caller passes
     * paramCount separately from paramTypes, and only the first paramCount entries are compared.
     * Returns null when nothing matches.
     */
    private static Method findDeclaredMethod(Class owner, String name, Class returnType, int paramCount,
                                             Class[] paramTypes) {
        Method[] declaredMethods = owner.getDeclaredMethods();
        int length = declaredMethods.length;
        int m = 0;
        while (m < length) {
            Method method = declaredMethods[m];
            // The cheap checks on name and return type come first, and parameter arrays are
            // fetched only for candidates that pass them. Each getParameterTypes call returns a
            // new array.
            if (method.getName().equals(name) && method.getReturnType() == returnType) {
                Class[] parameterTypes = method.getParameterTypes();
                // A different parameter count rules a method out before any type is compared, and
                // it keeps parameterTypes[p] in the loop below within bounds.
                if (parameterTypes.length == paramCount) {
                    int p = 0;
                    // Counts matching parameters from the left and stops at the first mismatch.
                    // For example, with int and String wanted but int and Object declared, p stops
                    // at 1, which is less than 2, so the method is skipped. With paramCount 0 the
                    // loop does not run and p is already 0, which counts as a match.
                    while (p < paramCount && parameterTypes[p] == paramTypes[p]) {
                        p++;
                    }
                    // Only a run through every parameter counts. Name, return type and parameter
                    // types together fix a method in a class file, so at most one declared method
                    // can pass.
                    if (p == paramCount) {
                        return method;
                    }
                }
            }
            m++;
        }
        return null;
    }

    /**
     * Looks in owner's own declared methods, then depth first through each direct superinterface
     * and its superinterfaces, and returns the first match. getMethod uses it only in its
     * interface pass; superclasses are never visited here.
     */
    private static Method findMethod(Class owner, String name, Class returnType, int paramCount,
                                     Class[] paramTypes) {
        Method method = findDeclaredMethod(owner, name, returnType, paramCount, paramTypes);
        if (method != null) {
            return method;
        }
        Class[] interfaces = owner.getInterfaces();
        if (interfaces != null) {
            for (int i = 0; i < interfaces.length; i++) {
                Method found = findMethod(interfaces[i], name, returnType, paramCount, paramTypes);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Descriptor layout: owner class key, name, then parameter type keys and the return type key,
    // each followed by char 8.
    public static Method getMethod(long id, long mask) {
        // Same entry check as getField, with a checked NoSuchMethodException thrown through
        // missing for an unknown key.
        if (!known(id, mask)) throw missing(new NoSuchMethodException("no method is known for the key " + id));
        int index = decode(id, mask);
        Object cached = cache[index];
        // Only unresolved text goes through parsing and the search; a Method already in the slot
        // is returned by the cast at the end.
        if (cached instanceof String) {
            String descriptor = names[index];
            int separator = descriptor.indexOf(8);
            // As in getField, the owner key is base 36 and loaded with salt 0, and a descriptor
            // without a separator makes substring throw.
            Class owner = loadClass(Long.parseLong(descriptor.substring(0, separator), 36), 0L);
            int nameEnd = descriptor.indexOf(8, separator + 1);
            String name = descriptor.substring(separator + 1, nameEnd);
            // Counts the separators after the name, which equals the number of type keys because
            // each key, the return type included, ends in char 8. For the layout owner, name, P1,
            // P2, R, successive rounds find the marks after P1, P2 and R, and a fourth finds none,
            // leaving typeCount at 3. Without the trailing mark the count comes out one short.
            int typeCount = -1;
            int position = nameEnd;
            do {
                typeCount++;
                position++;
            } while ((position = descriptor.indexOf(8, position)) > -1);
            int paramCount;
            // Every type but the last is a parameter, so paramCount is typeCount - 1: 2 in the
            // example above, and 0 for a descriptor that carries only a return type.
            Class[] paramTypes = new Class[paramCount = typeCount - 1];
            // The last type read is the return type.
            Class returnType = null;
            // Reading starts just past the name's closing separator, the same position the count
            // began from.
            int start = nameEnd + 1;
            for (int t = 0; t < typeCount; t++) {
                int end = descriptor.indexOf(8, start);
                // Each key is read up to its own trailing separator and loaded with salt 0.
                // Without that separator, indexOf returns -1 and substring throws.
                returnType = loadClass(Long.parseLong(descriptor.substring(start, end), 36), 0L);
                // Keys before the last fill paramTypes in order. The last key is loaded but not
                // stored there, and stays in returnType once the loop ends.
                if (t < paramCount) {
                    paramTypes[t] = returnType;
                }
                // Skips past the separator so the next key starts right after it.
                start = end + 1;
            }
            // First pass: the owner and each of its superclasses, declared methods only, up to
            // java.lang.Object. A method on a superclass is therefore found before any interface
            // declaring the same signature is looked at.
            Class current = owner;
            while (true) {
                Method method = findDeclaredMethod(current, name, returnType, paramCount, paramTypes);
                if (method != null) {
                    cache[index] = method;
                    return method;
                }
                // As in getField, Object is recognised by name, and the pass ends once it has been
                // searched.
                if (current.getName().equals("java.lang.Object")) {
                    break;
                }
                // A null superclass ends this pass. The class at the fixed key is loaded, and so
                // cached in its slot, but its methods are not searched here; the interface pass
                // below does move on to it.
                if ((current = current.getSuperclass()) == null) {
                    loadClass(1892974943960420L, 0L);
                    break;
                }
            }
            // Second pass, again starting from the owner. At each class every direct interface is
            // searched with its superinterfaces before the pass moves to the superclass.
            Class searched = owner;
            while (true) {
                Class[] interfaces = searched.getInterfaces();
                if (interfaces != null) {
                    int i = 0;
                    while (true) {
                        if (i >= interfaces.length) {
                            break;
                        }
                        // A hit from an interface is cached in the slot exactly like one found on
                        // a class, so later calls return it without either pass.
                        Method method = findMethod(interfaces[i], name, returnType, paramCount, paramTypes);
                        if (method != null) {
                            cache[index] = method;
                            return method;
                        }
                        i++;
                    }
                }
                // The interface pass also stops after java.lang.Object, matched by name.
                if (searched.getName().equals("java.lang.Object")) {
                    break;
                }
                searched = searched.getSuperclass();
                if (searched == null) {
                    // As in getField, a missing superclass continues the climb from the class
                    // resolved at the fixed key.
                    searched = loadClass(1892974943960420L, 0L);
                }
            }
            // Reached only after both passes end without a match. The message gives owner, return
            // type and name, then the parameter type names in parentheses.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("NoSuchMethodException in ").append(owner.getName()).append(' ')
                    .append(returnType.getName()).append(' ').append(name).append('(');
            int p = 0;
            // A comma and a space go only between names, so two parameters give (A, B), one gives
            // (A) and none gives ().
            while (p < paramCount) {
                stringBuffer.append(paramTypes[p].getName());
                p++;
                if (p < paramCount) {
                    stringBuffer.append(", ");
                }
            }
            stringBuffer.append(')');
            // Unchecked, like getField's failure. The slot keeps its text, so a later call with
            // the same key parses and searches again.
            throw new RuntimeException(stringBuffer.toString());
        }
        // A slot holding anything other than a Method, such as a Class or a Field, fails this cast
        // with ClassCastException.
        return (Method) cached;
    }

    /**
     * Each call allocates a new empty array, so no instance is shared between callers.
     */
    public static Object[] args() {
        return new Object[0];
    }

    /**
     * Boxes in parameter order using the wrapper constructors. A constructor always creates a new
     * object rather than reusing a cached one, so an identity comparison with another box of the
     * same value is false.
     */
    public static Object[] args(short value, char character, int number) {
        return new Object[]{new Short(value), new Character(character), new Integer(number)};
    }

    /**
     * A lone int argument picks args(int) instead, because Java prefers the narrower widening.
     * This overload therefore runs only for a long value, or one cast to long, and boxes it as
     * Long.
     */
    public static Object[] args(long value) {
        return new Object[]{new Long(value)};
    }

    /**
     * With an int second argument Java picks args(Object, int), which boxes to Integer; this one
     * runs only for long values and boxes to Long.
     */
    public static Object[] args(Object first, long value) {
        return new Object[]{first, new Long(value)};
    }

    /**
     * No boxing here: both references go in as passed, null included.
     */
    public static Object[] args(Object first, Object second) {
        return new Object[]{first, second};
    }

    /**
     * A primitive reaches this overload only when no primitive overload fits. int, long and
     * boolean have their own single-argument versions, while a double, for example, arrives as a
     * Double through compiler boxing.
     */
    public static Object[] args(Object first) {
        return new Object[]{first};
    }

    /**
     * Wraps the flag in a new Boolean object rather than returning Boolean.TRUE or Boolean.FALSE,
     * so the element is never identical to either constant.
     */
    public static Object[] args(boolean flag) {
        return new Object[]{new Boolean(flag)};
    }

    /**
     * Three-argument form of args(Object, long). An int middle argument selects args(Object, int,
     * Object) instead and is boxed as Integer.
     */
    public static Object[] args(Object first, long value, Object last) {
        return new Object[]{first, new Long(value), last};
    }

    /**
     * Also receives byte, short and char values, which widen to int, so a lone char comes back as
     * an Integer, not a Character.
     */
    public static Object[] args(int number) {
        return new Object[]{new Integer(number)};
    }

    /**
     * Four values in order: three Boolean objects followed by an Integer at index 3.
     */
    public static Object[] args(boolean flag, boolean flag2, boolean flag3, int number) {
        return new Object[]{new Boolean(flag), new Boolean(flag2), new Boolean(flag3), new Integer(number)};
    }

    /**
     * Chosen over args(Object, long) for an int second argument, because widening int to long is
     * the less specific match.
     */
    public static Object[] args(Object first, int number) {
        return new Object[]{first, new Integer(number)};
    }

    /**
     * The two long values are boxed separately into indexes 1 and 2, between the two references,
     * which are copied as passed.
     */
    public static Object[] args(Object first, long value, long value2, Object last) {
        return new Object[]{first, new Long(value), new Long(value2), last};
    }

    /**
     * int first and a reference second; a long first argument selects args(long, Object) instead.
     */
    public static Object[] args(int number, Object last) {
        return new Object[]{new Integer(number), last};
    }

    /**
     * Two Boolean objects in order, each newly allocated.
     */
    public static Object[] args(boolean flag, boolean flag2) {
        return new Object[]{new Boolean(flag), new Boolean(flag2)};
    }

    public static Object[] args(long value, Object last) {
        return new Object[]{new Long(value), last};
    }

    /**
     * The all-reference overloads for three, four and six arguments copy the references in order,
     * with no boxing or null checks.
     */
    public static Object[] args(Object first, Object second, Object third) {
        return new Object[]{first, second, third};
    }

    public static Object[] args(Object first, Object second, Object third, Object fourth) {
        return new Object[]{first, second, third, fourth};
    }

    /**
     * Two Integer objects in order, each newly allocated.
     */
    public static Object[] args(int number, int number2) {
        return new Object[]{new Integer(number), new Integer(number2)};
    }

    /**
     * The middle int is boxed as Integer; the references on either side are copied as passed.
     */
    public static Object[] args(Object first, int number, Object last) {
        return new Object[]{first, new Integer(number), last};
    }

    public static Object[] args(Object first, Object second, Object third, Object fourth, Object fifth,
                                Object sixth) {
        return new Object[]{first, second, third, fourth, fifth, sixth};
    }

    /**
     * A boolean second argument picks this overload over args(Object, Object), because this one
     * needs no boxing.
     */
    public static Object[] args(Object first, boolean flag) {
        return new Object[]{first, new Boolean(flag)};
    }

    /**
     * Returns the text stored at a 16-bit index derived from slot and mask. On first use it
     * decodes that text with two 8-bit rolling keys seeded from key ^ mask and caches the interned
     * result. The key argument matters only on a cache miss: once an index is decoded, every later
     * call that lands on it gets the same string, whatever key it passes.
     */
    private static String decodeString(int slot, int key, int mask) {
        // Only the low 16 bits survive the & 0xffff, so the upper halves of the constant, the slot
        // and the mask have no effect. For slot 0 and mask 0 the index is 0xa56e, which is 42350.
        int index = (slot ^ mask ^ 0xffffa56e) & 0xffff;
        if (decodedStrings[index] == null) {
            if (encodedStrings[index] == null) return ""; // an emptied entry reads ""
            // The first char selects the offset before it is decoded itself, so a non-null encoded
            // entry must have at least one char for chars[0] to exist.
            char[] chars = encodedStrings[index].toCharArray();
            int offset;
            // Only the low byte of the first char selects the offset. That gives 256 cases, and
            // every offset lies between 0 and 255, so one wrap below is always enough.
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 208;
                    break;
                case 1:
                    offset = 227;
                    break;
                case 2:
                    offset = 69;
                    break;
                case 3:
                    offset = 37;
                    break;
                case 4:
                    offset = 239;
                    break;
                case 5:
                    offset = 53;
                    break;
                case 6:
                    offset = 9;
                    break;
                case 7:
                    offset = 10;
                    break;
                case 8:
                    offset = 203;
                    break;
                case 9:
                    offset = 64;
                    break;
                case 10:
                    offset = 87;
                    break;
                case 11:
                    offset = 175;
                    break;
                case 12:
                    offset = 58;
                    break;
                case 13:
                    offset = 137;
                    break;
                case 14:
                    offset = 76;
                    break;
                case 15:
                    offset = 103;
                    break;
                case 16:
                    offset = 67;
                    break;
                case 17:
                    offset = 78;
                    break;
                case 18:
                    offset = 99;
                    break;
                case 19:
                    offset = 113;
                    break;
                case 20:
                    offset = 233;
                    break;
                case 21:
                    offset = 109;
                    break;
                case 22:
                    offset = 121;
                    break;
                case 23:
                    offset = 27;
                    break;
                case 24:
                    offset = 6;
                    break;
                case 25:
                    offset = 176;
                    break;
                case 26:
                    offset = 201;
                    break;
                case 27:
                    offset = 105;
                    break;
                case 28:
                    offset = 127;
                    break;
                case 29:
                    offset = 231;
                    break;
                case 30:
                    offset = 217;
                    break;
                case 31:
                    offset = 191;
                    break;
                case 32:
                    offset = 23;
                    break;
                case 33:
                    offset = 131;
                    break;
                case 34:
                    offset = 250;
                    break;
                case 35:
                    offset = 11;
                    break;
                case 36:
                    offset = 161;
                    break;
                case 37:
                    offset = 226;
                    break;
                case 38:
                    offset = 225;
                    break;
                case 39:
                    offset = 210;
                    break;
                case 40:
                    offset = 52;
                    break;
                case 41:
                    offset = 31;
                    break;
                case 42:
                    offset = 8;
                    break;
                case 43:
                    offset = 138;
                    break;
                case 44:
                    offset = 204;
                    break;
                case 45:
                    offset = 189;
                    break;
                case 46:
                    offset = 102;
                    break;
                case 47:
                    offset = 70;
                    break;
                case 48:
                    offset = 246;
                    break;
                case 49:
                    offset = 42;
                    break;
                case 50:
                    offset = 167;
                    break;
                case 51:
                    offset = 124;
                    break;
                case 52:
                    offset = 34;
                    break;
                case 53:
                    offset = 170;
                    break;
                case 54:
                    offset = 4;
                    break;
                case 55:
                    offset = 33;
                    break;
                case 56:
                    offset = 179;
                    break;
                case 57:
                    offset = 2;
                    break;
                case 58:
                    offset = 187;
                    break;
                case 59:
                    offset = 3;
                    break;
                case 60:
                    offset = 122;
                    break;
                case 61:
                    offset = 96;
                    break;
                case 62:
                    offset = 154;
                    break;
                case 63:
                    offset = 156;
                    break;
                case 64:
                    offset = 197;
                    break;
                case 65:
                    offset = 32;
                    break;
                case 66:
                    offset = 82;
                    break;
                case 67:
                    offset = 224;
                    break;
                case 68:
                    offset = 141;
                    break;
                case 69:
                    offset = 28;
                    break;
                case 70:
                    offset = 215;
                    break;
                case 71:
                    offset = 81;
                    break;
                case 72:
                    offset = 40;
                    break;
                case 73:
                    offset = 172;
                    break;
                case 74:
                    offset = 212;
                    break;
                case 75:
                    offset = 222;
                    break;
                case 76:
                    offset = 213;
                    break;
                case 77:
                    offset = 202;
                    break;
                case 78:
                    offset = 112;
                    break;
                case 79:
                    offset = 92;
                    break;
                case 80:
                    offset = 130;
                    break;
                case 81:
                    offset = 44;
                    break;
                case 82:
                    offset = 219;
                    break;
                case 83:
                    offset = 151;
                    break;
                case 84:
                    offset = 214;
                    break;
                case 85:
                    offset = 134;
                    break;
                case 86:
                    offset = 50;
                    break;
                case 87:
                    offset = 240;
                    break;
                case 88:
                    offset = 196;
                    break;
                case 89:
                    offset = 235;
                    break;
                case 90:
                    offset = 47;
                    break;
                case 91:
                    offset = 232;
                    break;
                case 92:
                    offset = 66;
                    break;
                case 93:
                    offset = 120;
                    break;
                case 94:
                    offset = 192;
                    break;
                case 95:
                    offset = 77;
                    break;
                case 96:
                    offset = 218;
                    break;
                case 97:
                    offset = 163;
                    break;
                case 98:
                    offset = 29;
                    break;
                case 99:
                    offset = 97;
                    break;
                case 100:
                    offset = 207;
                    break;
                case 101:
                    offset = 158;
                    break;
                case 102:
                    offset = 168;
                    break;
                case 103:
                    offset = 200;
                    break;
                case 104:
                    offset = 107;
                    break;
                case 105:
                    offset = 7;
                    break;
                case 106:
                    offset = 38;
                    break;
                case 107:
                    offset = 117;
                    break;
                case 108:
                    offset = 63;
                    break;
                case 109:
                    offset = 93;
                    break;
                case 110:
                    offset = 174;
                    break;
                case 111:
                    offset = 61;
                    break;
                case 112:
                    offset = 68;
                    break;
                case 113:
                    offset = 18;
                    break;
                case 114:
                    offset = 13;
                    break;
                case 115:
                    offset = 1;
                    break;
                case 116:
                    offset = 243;
                    break;
                case 117:
                    offset = 247;
                    break;
                case 118:
                    offset = 244;
                    break;
                case 119:
                    offset = 253;
                    break;
                case 120:
                    offset = 194;
                    break;
                case 121:
                    offset = 90;
                    break;
                case 122:
                    offset = 251;
                    break;
                case 123:
                    offset = 155;
                    break;
                case 124:
                    offset = 12;
                    break;
                case 125:
                    offset = 228;
                    break;
                case 126:
                    offset = 20;
                    break;
                case 127:
                    offset = 153;
                    break;
                case 128:
                    offset = 71;
                    break;
                case 129:
                    offset = 186;
                    break;
                case 130:
                    offset = 139;
                    break;
                case 131:
                    offset = 19;
                    break;
                case 132:
                    offset = 48;
                    break;
                case 133:
                    offset = 115;
                    break;
                case 134:
                    offset = 114;
                    break;
                case 135:
                    offset = 238;
                    break;
                case 136:
                    offset = 36;
                    break;
                case 137:
                    offset = 160;
                    break;
                case 138:
                    offset = 89;
                    break;
                case 139:
                    offset = 216;
                    break;
                case 140:
                    offset = 110;
                    break;
                case 141:
                    offset = 140;
                    break;
                case 142:
                    offset = 159;
                    break;
                case 143:
                    offset = 111;
                    break;
                case 144:
                    offset = 0;
                    break;
                case 145:
                    offset = 16;
                    break;
                case 146:
                    offset = 101;
                    break;
                case 147:
                    offset = 106;
                    break;
                case 148:
                    offset = 30;
                    break;
                case 149:
                    offset = 146;
                    break;
                case 150:
                    offset = 193;
                    break;
                case 151:
                    offset = 80;
                    break;
                case 152:
                    offset = 126;
                    break;
                case 153:
                    offset = 242;
                    break;
                case 154:
                    offset = 14;
                    break;
                case 155:
                    offset = 180;
                    break;
                case 156:
                    offset = 190;
                    break;
                case 157:
                    offset = 75;
                    break;
                case 158:
                    offset = 183;
                    break;
                case 159:
                    offset = 211;
                    break;
                case 160:
                    offset = 173;
                    break;
                case 161:
                    offset = 129;
                    break;
                case 162:
                    offset = 169;
                    break;
                case 163:
                    offset = 104;
                    break;
                case 164:
                    offset = 94;
                    break;
                case 165:
                    offset = 150;
                    break;
                case 166:
                    offset = 248;
                    break;
                case 167:
                    offset = 15;
                    break;
                case 168:
                    offset = 125;
                    break;
                case 169:
                    offset = 62;
                    break;
                case 170:
                    offset = 148;
                    break;
                case 171:
                    offset = 118;
                    break;
                case 172:
                    offset = 198;
                    break;
                case 173:
                    offset = 51;
                    break;
                case 174:
                    offset = 73;
                    break;
                case 175:
                    offset = 86;
                    break;
                case 176:
                    offset = 178;
                    break;
                case 177:
                    offset = 133;
                    break;
                case 178:
                    offset = 49;
                    break;
                case 179:
                    offset = 65;
                    break;
                case 180:
                    offset = 5;
                    break;
                case 181:
                    offset = 39;
                    break;
                case 182:
                    offset = 223;
                    break;
                case 183:
                    offset = 165;
                    break;
                case 184:
                    offset = 241;
                    break;
                case 185:
                    offset = 144;
                    break;
                case 186:
                    offset = 45;
                    break;
                case 187:
                    offset = 83;
                    break;
                case 188:
                    offset = 25;
                    break;
                case 189:
                    offset = 255;
                    break;
                case 190:
                    offset = 185;
                    break;
                case 191:
                    offset = 98;
                    break;
                case 192:
                    offset = 149;
                    break;
                case 193:
                    offset = 234;
                    break;
                case 194:
                    offset = 132;
                    break;
                case 195:
                    offset = 230;
                    break;
                case 196:
                    offset = 147;
                    break;
                case 197:
                    offset = 79;
                    break;
                case 198:
                    offset = 145;
                    break;
                case 199:
                    offset = 116;
                    break;
                case 200:
                    offset = 95;
                    break;
                case 201:
                    offset = 152;
                    break;
                case 202:
                    offset = 162;
                    break;
                case 203:
                    offset = 177;
                    break;
                case 204:
                    offset = 21;
                    break;
                case 205:
                    offset = 54;
                    break;
                case 206:
                    offset = 143;
                    break;
                case 207:
                    offset = 43;
                    break;
                case 208:
                    offset = 136;
                    break;
                case 209:
                    offset = 195;
                    break;
                case 210:
                    offset = 72;
                    break;
                case 211:
                    offset = 252;
                    break;
                case 212:
                    offset = 220;
                    break;
                case 213:
                    offset = 206;
                    break;
                case 214:
                    offset = 35;
                    break;
                case 215:
                    offset = 84;
                    break;
                case 216:
                    offset = 88;
                    break;
                case 217:
                    offset = 22;
                    break;
                case 218:
                    offset = 188;
                    break;
                case 219:
                    offset = 24;
                    break;
                case 220:
                    offset = 135;
                    break;
                case 221:
                    offset = 119;
                    break;
                case 222:
                    offset = 166;
                    break;
                case 223:
                    offset = 100;
                    break;
                case 224:
                    offset = 221;
                    break;
                case 225:
                    offset = 17;
                    break;
                case 226:
                    offset = 26;
                    break;
                case 227:
                    offset = 171;
                    break;
                case 228:
                    offset = 91;
                    break;
                case 229:
                    offset = 182;
                    break;
                case 230:
                    offset = 108;
                    break;
                case 231:
                    offset = 41;
                    break;
                case 232:
                    offset = 60;
                    break;
                case 233:
                    offset = 128;
                    break;
                case 234:
                    offset = 157;
                    break;
                case 235:
                    offset = 249;
                    break;
                case 236:
                    offset = 181;
                    break;
                case 237:
                    offset = 184;
                    break;
                case 238:
                    offset = 236;
                    break;
                case 239:
                    offset = 237;
                    break;
                case 240:
                    offset = 245;
                    break;
                case 241:
                    offset = 57;
                    break;
                case 242:
                    offset = 164;
                    break;
                case 243:
                    offset = 59;
                    break;
                case 244:
                    offset = 229;
                    break;
                case 245:
                    offset = 205;
                    break;
                case 246:
                    offset = 254;
                    break;
                case 247:
                    offset = 123;
                    break;
                case 248:
                    offset = 56;
                    break;
                case 249:
                    offset = 55;
                    break;
                case 250:
                    offset = 199;
                    break;
                case 251:
                    offset = 209;
                    break;
                case 252:
                    offset = 85;
                    break;
                case 253:
                    offset = 74;
                    break;
                case 254:
                    offset = 46;
                    break;
                // Selector 255 is the only value left after cases 0 to 254.
                default:
                    offset = 142;
                    break;
            }
            // Only the low 16 bits of key ^ mask are used: the low byte seeds the even positions
            // and the next byte the odd ones.
            int mixed = key ^ mask;
            // Both seeds subtract the same offset and wrap into 0 to 255. For key ^ mask ending in
            // 0x1234 with offset 208, 0x34 is 52 and 52 - 208 + 256 = 100, while 0x12 is 18 and 18
            // - 208 + 256 = 66.
            int keyLow = (mixed & 0xff) - offset;
            if (keyLow < 0) {
                keyLow += 256;
            }
            // The & 0xffff before the shift drops every bit above 15, so keyHigh comes only from
            // bits 8 to 15.
            int keyHigh = ((mixed & 0xffff) >>> 8) - offset;
            if (keyHigh < 0) {
                keyHigh += 256;
            }
            // Even and odd positions use separate rolling keys, each updated from the decoded char.
            for (int position = 0; position < chars.length; position++) {
                // Position 0 is even, so the first char, the one that chose the offset, is decoded
                // with keyLow too.
                if (position % 2 == 0) {
                    // XOR with a key below 256 changes only the low 8 bits of a char.
                    chars[position] = (char) (chars[position] ^ keyLow);
                    // The << 5 pushes bits past bit 7, and the & 0xff cuts them, so this is an
                    // 8-bit right rotation by 3 before the XOR. For keyLow 65 and a decoded char
                    // of 97: 65 rotated is 0x28, and 0x28 ^ 0x61 is 0x49, so the next even key is
                    // 73. Each key depends on every earlier char of its parity, so decoding has to
                    // run front to back.
                    keyLow = ((keyLow >>> 3 | keyLow << 5) ^ chars[position]) & 0xff;
                } else {
                    // Odd positions follow the same steps with keyHigh, and the two chains never
                    // feed each other, so an odd char's result depends only on the odd chars
                    // before it.
                    chars[position] = (char) (chars[position] ^ keyHigh);
                    keyHigh = ((keyHigh >>> 3 | keyHigh << 5) ^ chars[position]) & 0xff;
                }
            }
            // intern returns one shared instance per distinct text, so equal strings decoded at
            // different indexes are the same object. Storing it makes every later call with this
            // index skip the decoding.
            decodedStrings[index] = new String(chars).intern();
        }
        // Common return for a fresh decode and a cache hit alike.
        return decodedStrings[index];
    }
}
