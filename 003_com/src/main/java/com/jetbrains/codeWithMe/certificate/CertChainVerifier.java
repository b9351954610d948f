/*
 * Builds one byte array by concatenating a collection of byte chunks in iteration order and then
 * appending a trailer string produced by the class's own string decoder. The decoder turns a seed,
 * an index and a length into a table slot, decodes that slot's characters with two alternating
 * running key bytes, and caches the interned result per slot so later calls reuse it. The
 * constructor only stores a collection; the joining method is static and takes its chunks as an
 * argument. Two small static helpers return an exception unchanged or throw any throwable without
 * declaring it.
 */
package com.jetbrains.codeWithMe.certificate;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

/**
 * Instances hold only the chunk collection; all the joining and decoding logic is static and needs
 * no instance.
 */
public class CertChainVerifier {

  /**
   * Held by reference exactly as passed, so later changes the caller makes to the collection are
   * visible through this field.
   */
  private final Collection<byte[]> chunks;

  /**
   * Package-private, so only code in the same package can build one; the argument is stored
   * without a null check.
   */
  CertChainVerifier(Collection<byte[]> chunks) { this.chunks = chunks; }

  // Concatenates the given chunks and appends a fixed encoded trailer.
  private static byte[] joinChunks(Collection<byte[]> certPems) {
    // ByteArrayOutputStream.write(byte[]) is declared on OutputStream to throw IOException, so the
    // call must sit in a try even though the in-memory stream does not write to any device.
    try {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      // Passed on as (int) trailerKey, which keeps only the low 32 bits of this long as the
      // decoder's length argument.
      long trailerKey = 7356511245140L;

      // Chunks are written in the collection's iteration order, so an ordered collection gives a
      // stable result and an unordered one gives whatever order its iterator yields; an empty
      // collection yields just the trailer, and a null element makes write throw
      // NullPointerException.
      for (byte[] certPem : certPems) {
        stream.write(certPem);
      }

      // The trailer always comes after every chunk and is encoded as UTF-8; the (char) casts turn
      // the negative literals into their unsigned 16-bit values before the addition and
      // subtraction, so the seed and index are not what the signed literals suggest.
      stream.write(decodeString(767808060 - (char) -942, 767676990 + (char) -8934, (int) trailerKey).getBytes(StandardCharsets.UTF_8));
      // Returns a fresh array holding everything written, chunks first and trailer last.
      return stream.toByteArray();
    } catch (IOException ex) {
      // Rewraps the checked exception as unchecked so callers need no throws clause.
      throw new RuntimeException(ex);
    }
  }

  /**
   * Returns its argument unchanged and has no other effect.
   */
  private static Exception passThrough(Exception ex) {
    return ex;
  }

  /**
   * Encoded source strings, indexed by the slot number that decodeString derives; each non-empty
   * entry starts with a character whose low byte picks the decoding shift.
   */
  private static final String[] encodedStrings = new String[0]; // the string table was emptied
  /**
   * Holds decoded results by the same slot number as encodedStrings, so both arrays must have the
   * same length for the single bounds check in decodeString to cover both.
   */
  private static final String[] stringCache = new String[0];

  // Decodes one of the class's encoded string constants and caches the result.
  private static String decodeString(int seed, int index, int len) {
    // The slot number depends on seed and len together, so the same seed with a different len
    // selects a different slot.
    int result = seed ^ len ^ 0xffff86af;
    // Masking to 16 bits makes the slot number non-negative, from 0 to 65535, so only the upper
    // bound needs checking.
    result &= '\uffff';
    if (result >= encodedStrings.length) return ""; // an entry that isn't there reads ""
    // Decoding happens at most once per slot as long as the cache entry stays set; later calls
    // return the stored string directly.
    if (stringCache[result] == null) {
      // toCharArray gives a copy, so decoding in place does not alter the encoded table entry.
      char[] key = encodedStrings[result].toCharArray();
      // Only the low 8 bits of the first character are used, giving a selector from 0 to 255 for
      // the switch below.
      int shift = key[0] & 255;

      // A fixed mapping from the selector to a starting shift value in 0 to 255; selectors 0 to
      // 254 have their own case, so only 255 reaches the default.
      switch (shift) {
        case 0:
          shift = 110;
          break;
        case 1:
          shift = 207;
          break;
        case 2:
          shift = 92;
          break;
        case 3:
          shift = 201;
          break;
        case 4:
          shift = 0;
          break;
        case 5:
          shift = 25;
          break;
        case 6:
          shift = 42;
          break;
        case 7:
          shift = 135;
          break;
        case 8:
          shift = 252;
          break;
        case 9:
          shift = 23;
          break;
        case 10:
          shift = 243;
          break;
        case 11:
          shift = 231;
          break;
        case 12:
          shift = 253;
          break;
        case 13:
          shift = 117;
          break;
        case 14:
          shift = 109;
          break;
        case 15:
          shift = 196;
          break;
        case 16:
          shift = 147;
          break;
        case 17:
          shift = 40;
          break;
        case 18:
          shift = 249;
          break;
        case 19:
          shift = 230;
          break;
        case 20:
          shift = 38;
          break;
        case 21:
          shift = 111;
          break;
        case 22:
          shift = 187;
          break;
        case 23:
          shift = 45;
          break;
        case 24:
          shift = 64;
          break;
        case 25:
          shift = 101;
          break;
        case 26:
          shift = 248;
          break;
        case 27:
          shift = 169;
          break;
        case 28:
          shift = 165;
          break;
        case 29:
          shift = 19;
          break;
        case 30:
          shift = 164;
          break;
        case 31:
          shift = 90;
          break;
        case 32:
          shift = 208;
          break;
        case 33:
          shift = 39;
          break;
        case 34:
          shift = 112;
          break;
        case 35:
          shift = 204;
          break;
        case 36:
          shift = 188;
          break;
        case 37:
          shift = 33;
          break;
        case 38:
          shift = 121;
          break;
        case 39:
          shift = 79;
          break;
        case 40:
          shift = 81;
          break;
        case 41:
          shift = 240;
          break;
        case 42:
          shift = 12;
          break;
        case 43:
          shift = 52;
          break;
        case 44:
          shift = 59;
          break;
        case 45:
          shift = 61;
          break;
        case 46:
          shift = 182;
          break;
        case 47:
          shift = 254;
          break;
        case 48:
          shift = 123;
          break;
        case 49:
          shift = 122;
          break;
        case 50:
          shift = 166;
          break;
        case 51:
          shift = 82;
          break;
        case 52:
          shift = 124;
          break;
        case 53:
          shift = 63;
          break;
        case 54:
          shift = 222;
          break;
        case 55:
          shift = 157;
          break;
        case 56:
          shift = 6;
          break;
        case 57:
          shift = 175;
          break;
        case 58:
          shift = 107;
          break;
        case 59:
          shift = 26;
          break;
        case 60:
          shift = 46;
          break;
        case 61:
          shift = 97;
          break;
        case 62:
          shift = 37;
          break;
        case 63:
          shift = 224;
          break;
        case 64:
          shift = 236;
          break;
        case 65:
          shift = 217;
          break;
        case 66:
          shift = 86;
          break;
        case 67:
          shift = 71;
          break;
        case 68:
          shift = 176;
          break;
        case 69:
          shift = 55;
          break;
        case 70:
          shift = 32;
          break;
        case 71:
          shift = 132;
          break;
        case 72:
          shift = 89;
          break;
        case 73:
          shift = 244;
          break;
        case 74:
          shift = 151;
          break;
        case 75:
          shift = 170;
          break;
        case 76:
          shift = 246;
          break;
        case 77:
          shift = 227;
          break;
        case 78:
          shift = 56;
          break;
        case 79:
          shift = 154;
          break;
        case 80:
          shift = 234;
          break;
        case 81:
          shift = 235;
          break;
        case 82:
          shift = 9;
          break;
        case 83:
          shift = 220;
          break;
        case 84:
          shift = 148;
          break;
        case 85:
          shift = 126;
          break;
        case 86:
          shift = 2;
          break;
        case 87:
          shift = 116;
          break;
        case 88:
          shift = 215;
          break;
        case 89:
          shift = 233;
          break;
        case 90:
          shift = 118;
          break;
        case 91:
          shift = 168;
          break;
        case 92:
          shift = 99;
          break;
        case 93:
          shift = 41;
          break;
        case 94:
          shift = 77;
          break;
        case 95:
          shift = 136;
          break;
        case 96:
          shift = 29;
          break;
        case 97:
          shift = 192;
          break;
        case 98:
          shift = 219;
          break;
        case 99:
          shift = 67;
          break;
        case 100:
          shift = 206;
          break;
        case 101:
          shift = 91;
          break;
        case 102:
          shift = 5;
          break;
        case 103:
          shift = 115;
          break;
        case 104:
          shift = 155;
          break;
        case 105:
          shift = 119;
          break;
        case 106:
          shift = 114;
          break;
        case 107:
          shift = 134;
          break;
        case 108:
          shift = 74;
          break;
        case 109:
          shift = 129;
          break;
        case 110:
          shift = 14;
          break;
        case 111:
          shift = 70;
          break;
        case 112:
          shift = 130;
          break;
        case 113:
          shift = 162;
          break;
        case 114:
          shift = 96;
          break;
        case 115:
          shift = 161;
          break;
        case 116:
          shift = 88;
          break;
        case 117:
          shift = 193;
          break;
        case 118:
          shift = 10;
          break;
        case 119:
          shift = 178;
          break;
        case 120:
          shift = 172;
          break;
        case 121:
          shift = 4;
          break;
        case 122:
          shift = 57;
          break;
        case 123:
          shift = 142;
          break;
        case 124:
          shift = 27;
          break;
        case 125:
          shift = 76;
          break;
        case 126:
          shift = 1;
          break;
        case 127:
          shift = 102;
          break;
        case 128:
          shift = 197;
          break;
        case 129:
          shift = 232;
          break;
        case 130:
          shift = 149;
          break;
        case 131:
          shift = 93;
          break;
        case 132:
          shift = 226;
          break;
        case 133:
          shift = 185;
          break;
        case 134:
          shift = 209;
          break;
        case 135:
          shift = 194;
          break;
        case 136:
          shift = 150;
          break;
        case 137:
          shift = 159;
          break;
        case 138:
          shift = 75;
          break;
        case 139:
          shift = 68;
          break;
        case 140:
          shift = 238;
          break;
        case 141:
          shift = 17;
          break;
        case 142:
          shift = 58;
          break;
        case 143:
          shift = 212;
          break;
        case 144:
          shift = 47;
          break;
        case 145:
          shift = 137;
          break;
        case 146:
          shift = 31;
          break;
        case 147:
          shift = 3;
          break;
        case 148:
          shift = 128;
          break;
        case 149:
          shift = 49;
          break;
        case 150:
          shift = 73;
          break;
        case 151:
          shift = 20;
          break;
        case 152:
          shift = 28;
          break;
        case 153:
          shift = 30;
          break;
        case 154:
          shift = 24;
          break;
        case 155:
          shift = 242;
          break;
        case 156:
          shift = 158;
          break;
        case 157:
          shift = 205;
          break;
        case 158:
          shift = 190;
          break;
        case 159:
          shift = 62;
          break;
        case 160:
          shift = 125;
          break;
        case 161:
          shift = 8;
          break;
        case 162:
          shift = 237;
          break;
        case 163:
          shift = 13;
          break;
        case 164:
          shift = 34;
          break;
        case 165:
          shift = 177;
          break;
        case 166:
          shift = 69;
          break;
        case 167:
          shift = 214;
          break;
        case 168:
          shift = 94;
          break;
        case 169:
          shift = 60;
          break;
        case 170:
          shift = 221;
          break;
        case 171:
          shift = 225;
          break;
        case 172:
          shift = 211;
          break;
        case 173:
          shift = 78;
          break;
        case 174:
          shift = 145;
          break;
        case 175:
          shift = 163;
          break;
        case 176:
          shift = 87;
          break;
        case 177:
          shift = 103;
          break;
        case 178:
          shift = 146;
          break;
        case 179:
          shift = 138;
          break;
        case 180:
          shift = 105;
          break;
        case 181:
          shift = 200;
          break;
        case 182:
          shift = 140;
          break;
        case 183:
          shift = 95;
          break;
        case 184:
          shift = 80;
          break;
        case 185:
          shift = 202;
          break;
        case 186:
          shift = 189;
          break;
        case 187:
          shift = 198;
          break;
        case 188:
          shift = 171;
          break;
        case 189:
          shift = 127;
          break;
        case 190:
          shift = 106;
          break;
        case 191:
          shift = 218;
          break;
        case 192:
          shift = 245;
          break;
        case 193:
          shift = 241;
          break;
        case 194:
          shift = 213;
          break;
        case 195:
          shift = 239;
          break;
        case 196:
          shift = 72;
          break;
        case 197:
          shift = 22;
          break;
        case 198:
          shift = 173;
          break;
        case 199:
          shift = 183;
          break;
        case 200:
          shift = 85;
          break;
        case 201:
          shift = 36;
          break;
        case 202:
          shift = 54;
          break;
        case 203:
          shift = 181;
          break;
        case 204:
          shift = 156;
          break;
        case 205:
          shift = 186;
          break;
        case 206:
          shift = 21;
          break;
        case 207:
          shift = 229;
          break;
        case 208:
          shift = 228;
          break;
        case 209:
          shift = 51;
          break;
        case 210:
          shift = 66;
          break;
        case 211:
          shift = 255;
          break;
        case 212:
          shift = 11;
          break;
        case 213:
          shift = 7;
          break;
        case 214:
          shift = 247;
          break;
        case 215:
          shift = 43;
          break;
        case 216:
          shift = 174;
          break;
        case 217:
          shift = 108;
          break;
        case 218:
          shift = 191;
          break;
        case 219:
          shift = 167;
          break;
        case 220:
          shift = 65;
          break;
        case 221:
          shift = 84;
          break;
        case 222:
          shift = 44;
          break;
        case 223:
          shift = 180;
          break;
        case 224:
          shift = 18;
          break;
        case 225:
          shift = 98;
          break;
        case 226:
          shift = 139;
          break;
        case 227:
          shift = 50;
          break;
        case 228:
          shift = 144;
          break;
        case 229:
          shift = 184;
          break;
        case 230:
          shift = 251;
          break;
        case 231:
          shift = 153;
          break;
        case 232:
          shift = 48;
          break;
        case 233:
          shift = 250;
          break;
        case 234:
          shift = 160;
          break;
        case 235:
          shift = 53;
          break;
        case 236:
          shift = 131;
          break;
        case 237:
          shift = 203;
          break;
        case 238:
          shift = 35;
          break;
        case 239:
          shift = 216;
          break;
        case 240:
          shift = 223;
          break;
        case 241:
          shift = 100;
          break;
        case 242:
          shift = 210;
          break;
        case 243:
          shift = 16;
          break;
        case 244:
          shift = 152;
          break;
        case 245:
          shift = 15;
          break;
        case 246:
          shift = 199;
          break;
        case 247:
          shift = 141;
          break;
        case 248:
          shift = 133;
          break;
        case 249:
          shift = 179;
          break;
        case 250:
          shift = 195;
          break;
        case 251:
          shift = 104;
          break;
        case 252:
          shift = 120;
          break;
        case 253:
          shift = 143;
          break;
        case 254:
          shift = 83;
          break;
        default:
          shift = 113;
      }

      // The same shift is subtracted from both key bytes, so both depend on the slot's first
      // character.
      int buff = shift;
      // XOR of index and len supplies the raw key bytes, so the caller's index and length both
      // affect decoding but not the slot choice beyond len.
      int mixed = index ^ len;
      // Subtraction wraps into 0 to 255 by hand; for example, a low byte of 5 with a shift of 10
      // gives -5, which becomes 251 after adding 256.
      int b0 = (mixed & 255) - buff;
      if (b0 < 0) {
        b0 += 256;
      }

      // Takes bits 8 to 15 of mixed as the second key byte and wraps it into 0 to 255 the same way
      // as b0.
      int b1 = ((mixed & '\uffff') >>> 8) - buff;
      if (b1 < 0) {
        b1 += 256;
      }

      // Even positions use b0 and odd positions use b1, so the two key streams advance
      // independently, each only on its own half of the characters.
      for (int i = 0; i < key.length; ++i) {
        switch (i % 2) {
          case 0:
            // XOR with a value below 256 changes only the low byte of the character; any higher
            // bits pass through.
            key[i] = (char) (key[i] ^ b0);
            // Rotates the 8-bit key left by 5 (for example 1 becomes 32) and mixes in the
            // just-decoded character, so each output depends on every earlier character of the
            // same parity.
            b0 = (b0 << 5 | b0 >>> 3) ^ key[i];
            // Masking keeps the running key in 0 to 255, dropping the bits that the shift by 5 and
            // a wide decoded character push above the low byte.
            b0 &= 255;
            break;
          default:
            key[i] = (char) (key[i] ^ b1);
            b1 = (b1 << 5 | b1 >>> 3) ^ key[i];
            b1 &= 255;
        }
      }

      // The decoded text is interned before caching, so equal decoded strings share one instance.
      stringCache[result] = new String(key).intern();
    }

    // Returns the cached string, whether it was decoded just now or by an earlier call.
    return stringCache[result];
  }

  /**
   * Through generic erasure the cast to T has no effect at runtime, so any throwable, checked or
   * not, is thrown without a throws clause; the method never returns normally, and its
   * RuntimeException return type lets callers write throw rethrow$(e).
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable exception) throws T {
    throw (T)exception;
  }
}
