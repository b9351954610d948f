package com.intellij.ide.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.jetbrains.codeWithMe.model.ModelReflection;
import org.jetbrains.annotations.Nullable;

class ReflectiveMemberAccessor implements JsonBean {
  private final Object[] values;
  private boolean initialized;
  private int count;
  private int depth;
  final ReadContext[] properties;
  final ReadContext productCode;

  ReflectiveMemberAccessor(ReadContext[] properties, long key, ReadContext productCode) {
    try {
      this.properties = properties;
      this.productCode = productCode;
      this.values = new Object[((ReadContext[]) ModelReflection.field(6626260497910406675L, key).get(this)).length];
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  Object getValues(long key) {
    try {
      boolean enabled = CodeWithMeSession.isEnabled();
      int state = ModelReflection.field(-1496193409155791672L, key).getBoolean(this) ? 1 : 0;
      int expected = enabled ? 1 : 0;
      if (key > 0L) {
        if (!enabled) {
          if (state == 0) {
            return null;
          }
          state = ((Object[]) ModelReflection.field(-1496121828073805853L, key).get(this)).length;
        }
        expected = 1;
      }
      if (state == expected) {
        return ((Object[]) ModelReflection.field(-1496121828073805853L, key).get(this))[0];
      }
      return (Object[]) ModelReflection.field(-1496121828073805853L, key).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean invokeMember(short keyHigh, char keyMiddle, int keyLow, String name, String value) {
    long key = (keyHigh & 0xFFFFL) << 48 | (keyMiddle & 0xFFFFL) << 48 >>> 16 | (keyLow & 0xFFFFFFFFL) << 32 >>> 32;
    try {
      boolean ready = CodeWithMeSession.isReady();
      int state = ModelReflection.field(3534345155292233329L, key).getInt(this);
      if (!ready) {
        return (state & 1) != 0;
      }
      if (state != 1 || name == null) {
        return true;
      }
      if (ModelReflection.field(3534570812335356740L, key).getInt(this) != 2) {
        return true;
      }
      if (name.equals(decryptString(-1197062310 + -(char) -11797, 1197193380 - (char) -2909, (int) key))) {
        Object target = ModelReflection.field(3534502613115970406L, key).get(this);
        Object[] args = ModelReflection.toArgs(value);
        Method method = ModelReflection.method(3952801916680823044L, key);
        boolean matches;
        try {
          matches = ((Boolean) method.invoke(target, args)).booleanValue();
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (matches) {
          ModelReflection.field(3534263142625173240L, key).setBoolean(this, true);
        }
      }
      for (int i = 0; i < ((ReadContext[]) ModelReflection.field(3534286047727416554L, key).get(this)).length; i++) {
        Object result = (ReadContext[]) ModelReflection.field(3534286047727416554L, key).get(this);
        if (keyMiddle > '\0') {
          ReadContext property = ((ReadContext[]) result)[i];
          Object[] args = ModelReflection.toArgs(name);
          Method method = ModelReflection.method(3952801916680823044L, key);
          try {
            result = method.invoke(property, args);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        // with a zero middle key part the array itself reaches this cast and fails it
        if (((Boolean) result).booleanValue()) {
          ((Object[]) ModelReflection.field(3534473036719930835L, key).get(this))[i] = value;
        }
      }
      return true;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean incrementCounter(long key, String name) {
    try {
      boolean enabled = CodeWithMeSession.isEnabled();
      boolean matches = decryptString(-1011467190 - 15847, 1011467190 + (char) -31733, (int) key).equals(name);
      if (enabled || !matches) {
        return matches;
      }
      int counter = ModelReflection.field(-5043495797870529156L, key).getInt(this) + 1;
      ModelReflection.field(-5043495797870529156L, key).setInt(this, counter);
      return true;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean decrementCounter(short keyHigh, char keyMiddle, int keyLow, String name) {
    long key = (keyHigh & 0xFFFFL) << 48 | (keyMiddle & 0xFFFFL) << 48 >>> 16 | (keyLow & 0xFFFFFFFFL) << 32 >>> 32;
    try {
      boolean ready = CodeWithMeSession.isReady();
      boolean matches = decryptString(148371240 - (char) -13257, -148371240 - -(char) -21849, (int) key).equals(name);
      if (!ready) {
        return matches;
      }
      if (!matches) {
        return true;
      }
      int counter = ModelReflection.field(7967114524650283501L, key).getInt(this) - 1;
      ModelReflection.field(7967114524650283501L, key).setInt(this, counter);
      return true;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean checkCounter(long key, String value) {
    try {
      boolean enabled = CodeWithMeSession.isEnabled();
      if (key > 0L && !enabled) {
        int counter = ModelReflection.field(-5906371681001610175L, key).getInt(this) + 1;
        ModelReflection.field(-5906371681001610175L, key).setInt(this, counter);
        if (value != null) {
          return false;
        }
      }
      int current = ModelReflection.field(-5906031776758865548L, key).getInt(this);
      int limit = 1;
      if (!enabled) {
        if (current > limit) {
          return false;
        }
        current = ModelReflection.field(-5906371681001610175L, key).getInt(this);
        limit = 2;
      }
      return current <= limit;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean releaseValues(@Nullable long key, @Nullable String value) {
    try {
      boolean enabled = CodeWithMeSession.isEnabled();
      int result;
      try {
        result = 1;
        if (value == null) {
          int state = ModelReflection.field(6840388219110396304L, key).getInt(this);
          if (enabled) {
            result = state;
          }
          else if (state == 1 && ModelReflection.field(6839883216316339365L, key).getInt(this) == 2) {
            if (ModelReflection.field(6840208607605862681L, key).getBoolean(this)) {
              result = 0;
            }
            else {
              for (int i = 0; i < ((Object[]) ModelReflection.field(6840277781425967666L, key).get(this)).length; i++) {
                ((Object[]) ModelReflection.field(6840277781425967666L, key).get(this))[i] = null;
                if (key < 0L) {
                  // leaves without decrementing the counter
                  return false;
                }
              }
            }
          }
        }
      }
      catch (Throwable t) {
        int counter = ModelReflection.field(6839883216316339365L, key).getInt(this) - 1;
        ModelReflection.field(6839883216316339365L, key).setInt(this, counter);
        throw t;
      }
      int counter = ModelReflection.field(6839883216316339365L, key).getInt(this) - 1;
      ModelReflection.field(6839883216316339365L, key).setInt(this, counter);
      return (result & 1) != 0;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String decryptString(int seed, int obf, int idx) {
    int slot = (seed ^ idx ^ 0x40EF) & 0xFFFF;
    if (decodedStrings[slot] == null) {
      if (encodedStrings[slot] == null) return ""; // an emptied entry reads ""
      char[] enc = encodedStrings[slot].toCharArray();
      int k = enc[0] & 0xFF;
      switch (k) {
        case 0:
          k = 138;
          break;
        case 1:
          k = 234;
          break;
        case 2:
          k = 174;
          break;
        case 3:
          k = 158;
          break;
        case 4:
          k = 27;
          break;
        case 5:
          k = 163;
          break;
        case 6:
          k = 183;
          break;
        case 7:
          k = 104;
          break;
        case 8:
          k = 37;
          break;
        case 9:
          k = 35;
          break;
        case 10:
          k = 15;
          break;
        case 11:
          k = 88;
          break;
        case 12:
          k = 118;
          break;
        case 13:
          k = 134;
          break;
        case 14:
          k = 63;
          break;
        case 15:
          k = 181;
          break;
        case 16:
          k = 164;
          break;
        case 17:
          k = 139;
          break;
        case 18:
          k = 207;
          break;
        case 19:
          k = 245;
          break;
        case 20:
          k = 99;
          break;
        case 21:
          k = 203;
          break;
        case 22:
          k = 242;
          break;
        case 23:
          k = 34;
          break;
        case 24:
          k = 193;
          break;
        case 25:
          k = 141;
          break;
        case 26:
          k = 179;
          break;
        case 27:
          k = 236;
          break;
        case 28:
          k = 31;
          break;
        case 29:
          k = 6;
          break;
        case 30:
          k = 197;
          break;
        case 31:
          k = 100;
          break;
        case 32:
          k = 168;
          break;
        case 33:
          k = 162;
          break;
        case 34:
          k = 64;
          break;
        case 35:
          k = 12;
          break;
        case 36:
          k = 198;
          break;
        case 37:
          k = 140;
          break;
        case 38:
          k = 155;
          break;
        case 39:
          k = 225;
          break;
        case 40:
          k = 10;
          break;
        case 41:
          k = 83;
          break;
        case 42:
          k = 214;
          break;
        case 43:
          k = 48;
          break;
        case 44:
          k = 66;
          break;
        case 45:
          k = 23;
          break;
        case 46:
          k = 18;
          break;
        case 47:
          k = 4;
          break;
        case 48:
          k = 169;
          break;
        case 49:
          k = 196;
          break;
        case 50:
          k = 253;
          break;
        case 51:
          k = 223;
          break;
        case 52:
          k = 36;
          break;
        case 53:
          k = 105;
          break;
        case 54:
          k = 57;
          break;
        case 55:
          k = 49;
          break;
        case 56:
          k = 17;
          break;
        case 57:
          k = 25;
          break;
        case 58:
          k = 204;
          break;
        case 59:
          k = 115;
          break;
        case 60:
          k = 206;
          break;
        case 61:
          k = 250;
          break;
        case 62:
          k = 44;
          break;
        case 63:
          k = 85;
          break;
        case 64:
          k = 191;
          break;
        case 65:
          k = 213;
          break;
        case 66:
          k = 216;
          break;
        case 67:
          k = 70;
          break;
        case 68:
          k = 22;
          break;
        case 69:
          k = 144;
          break;
        case 70:
          k = 119;
          break;
        case 71:
          k = 172;
          break;
        case 72:
          k = 136;
          break;
        case 73:
          k = 185;
          break;
        case 74:
          k = 202;
          break;
        case 75:
          k = 228;
          break;
        case 76:
          k = 167;
          break;
        case 77:
          k = 178;
          break;
        case 78:
          k = 82;
          break;
        case 79:
          k = 211;
          break;
        case 80:
          k = 147;
          break;
        case 81:
          k = 71;
          break;
        case 82:
          k = 62;
          break;
        case 83:
          k = 69;
          break;
        case 84:
          k = 221;
          break;
        case 85:
          k = 150;
          break;
        case 86:
          k = 19;
          break;
        case 87:
          k = 182;
          break;
        case 88:
          k = 220;
          break;
        case 89:
          k = 226;
          break;
        case 90:
          k = 50;
          break;
        case 91:
          k = 93;
          break;
        case 92:
          k = 126;
          break;
        case 93:
          k = 156;
          break;
        case 94:
          k = 81;
          break;
        case 95:
          k = 65;
          break;
        case 96:
          k = 52;
          break;
        case 97:
          k = 117;
          break;
        case 98:
          k = 76;
          break;
        case 99:
          k = 9;
          break;
        case 100:
          k = 122;
          break;
        case 101:
          k = 0;
          break;
        case 102:
          k = 184;
          break;
        case 103:
          k = 51;
          break;
        case 104:
          k = 20;
          break;
        case 105:
          k = 227;
          break;
        case 106:
          k = 224;
          break;
        case 107:
          k = 90;
          break;
        case 108:
          k = 212;
          break;
        case 109:
          k = 98;
          break;
        case 110:
          k = 133;
          break;
        case 111:
          k = 244;
          break;
        case 112:
          k = 238;
          break;
        case 113:
          k = 190;
          break;
        case 114:
          k = 74;
          break;
        case 115:
          k = 86;
          break;
        case 116:
          k = 222;
          break;
        case 117:
          k = 254;
          break;
        case 118:
          k = 248;
          break;
        case 119:
          k = 89;
          break;
        case 120:
          k = 149;
          break;
        case 121:
          k = 194;
          break;
        case 122:
          k = 153;
          break;
        case 123:
          k = 21;
          break;
        case 124:
          k = 247;
          break;
        case 125:
          k = 180;
          break;
        case 126:
          k = 152;
          break;
        case 127:
          k = 135;
          break;
        case 128:
          k = 29;
          break;
        case 129:
          k = 30;
          break;
        case 130:
          k = 127;
          break;
        case 131:
          k = 201;
          break;
        case 132:
          k = 251;
          break;
        case 133:
          k = 60;
          break;
        case 134:
          k = 129;
          break;
        case 135:
          k = 232;
          break;
        case 136:
          k = 101;
          break;
        case 137:
          k = 170;
          break;
        case 138:
          k = 68;
          break;
        case 139:
          k = 92;
          break;
        case 140:
          k = 53;
          break;
        case 141:
          k = 2;
          break;
        case 142:
          k = 59;
          break;
        case 143:
          k = 171;
          break;
        case 144:
          k = 146;
          break;
        case 145:
          k = 5;
          break;
        case 146:
          k = 13;
          break;
        case 147:
          k = 73;
          break;
        case 148:
          k = 47;
          break;
        case 149:
          k = 176;
          break;
        case 150:
          k = 154;
          break;
        case 151:
          k = 7;
          break;
        case 152:
          k = 28;
          break;
        case 153:
          k = 84;
          break;
        case 154:
          k = 255;
          break;
        case 155:
          k = 199;
          break;
        case 156:
          k = 38;
          break;
        case 157:
          k = 107;
          break;
        case 158:
          k = 130;
          break;
        case 159:
          k = 121;
          break;
        case 160:
          k = 79;
          break;
        case 161:
          k = 75;
          break;
        case 162:
          k = 177;
          break;
        case 163:
          k = 249;
          break;
        case 164:
          k = 124;
          break;
        case 165:
          k = 252;
          break;
        case 166:
          k = 95;
          break;
        case 167:
          k = 131;
          break;
        case 168:
          k = 231;
          break;
        case 169:
          k = 46;
          break;
        case 170:
          k = 165;
          break;
        case 171:
          k = 40;
          break;
        case 172:
          k = 45;
          break;
        case 173:
          k = 33;
          break;
        case 174:
          k = 219;
          break;
        case 175:
          k = 55;
          break;
        case 176:
          k = 189;
          break;
        case 177:
          k = 132;
          break;
        case 178:
          k = 208;
          break;
        case 179:
          k = 97;
          break;
        case 180:
          k = 243;
          break;
        case 181:
          k = 210;
          break;
        case 182:
          k = 77;
          break;
        case 183:
          k = 61;
          break;
        case 184:
          k = 195;
          break;
        case 185:
          k = 114;
          break;
        case 186:
          k = 42;
          break;
        case 187:
          k = 137;
          break;
        case 188:
          k = 151;
          break;
        case 189:
          k = 41;
          break;
        case 190:
          k = 145;
          break;
        case 191:
          k = 106;
          break;
        case 192:
          k = 157;
          break;
        case 193:
          k = 192;
          break;
        case 194:
          k = 43;
          break;
        case 195:
          k = 166;
          break;
        case 196:
          k = 125;
          break;
        case 197:
          k = 160;
          break;
        case 198:
          k = 230;
          break;
        case 199:
          k = 109;
          break;
        case 200:
          k = 120;
          break;
        case 201:
          k = 3;
          break;
        case 202:
          k = 187;
          break;
        case 203:
          k = 32;
          break;
        case 204:
          k = 128;
          break;
        case 205:
          k = 16;
          break;
        case 206:
          k = 24;
          break;
        case 207:
          k = 205;
          break;
        case 208:
          k = 246;
          break;
        case 209:
          k = 215;
          break;
        case 210:
          k = 14;
          break;
        case 211:
          k = 233;
          break;
        case 212:
          k = 108;
          break;
        case 213:
          k = 110;
          break;
        case 214:
          k = 209;
          break;
        case 215:
          k = 241;
          break;
        case 216:
          k = 237;
          break;
        case 217:
          k = 173;
          break;
        case 218:
          k = 91;
          break;
        case 219:
          k = 142;
          break;
        case 220:
          k = 148;
          break;
        case 221:
          k = 103;
          break;
        case 222:
          k = 116;
          break;
        case 223:
          k = 26;
          break;
        case 224:
          k = 235;
          break;
        case 225:
          k = 175;
          break;
        case 226:
          k = 80;
          break;
        case 227:
          k = 159;
          break;
        case 228:
          k = 11;
          break;
        case 229:
          k = 123;
          break;
        case 230:
          k = 87;
          break;
        case 231:
          k = 8;
          break;
        case 232:
          k = 39;
          break;
        case 233:
          k = 67;
          break;
        case 234:
          k = 96;
          break;
        case 235:
          k = 78;
          break;
        case 236:
          k = 239;
          break;
        case 237:
          k = 72;
          break;
        case 238:
          k = 113;
          break;
        case 239:
          k = 200;
          break;
        case 240:
          k = 188;
          break;
        case 241:
          k = 102;
          break;
        case 242:
          k = 229;
          break;
        case 243:
          k = 186;
          break;
        case 244:
          k = 112;
          break;
        case 245:
          k = 111;
          break;
        case 246:
          k = 218;
          break;
        case 247:
          k = 94;
          break;
        case 248:
          k = 161;
          break;
        case 249:
          k = 217;
          break;
        case 250:
          k = 143;
          break;
        case 251:
          k = 240;
          break;
        case 252:
          k = 54;
          break;
        case 253:
          k = 1;
          break;
        case 254:
          k = 58;
          break;
        case 255:
          k = 56;
          break;
      }
      int offset = k;
      int mixed = obf ^ idx;
      int evenKey = (mixed & 0xFF) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < enc.length; i++) {
        if (i % 2 == 0) {
          enc[i] ^= evenKey;
          int decoded = enc[i];
          decoded &= 0xFF;
          evenKey = evenKey << 5 | evenKey >>> 3;
          evenKey &= 0xFF;
          evenKey ^= decoded;
        }
        else {
          enc[i] ^= oddKey;
          int decoded = enc[i];
          decoded &= 0xFF;
          oddKey = oddKey << 5 | oddKey >>> 3;
          oddKey &= 0xFF;
          oddKey ^= decoded;
        }
      }
      decodedStrings[slot] = new String(enc).intern();
    }
    return decodedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] encs = new String[3];
    int n = 0;
    String packed = "";
    int packedLength = "".length();
    char partLength = '\u0004';
    int pos = -1;
    while (true) {
      if (packed.isEmpty()) break; // the packed table was emptied: its entries read ""
      pos++;
      char[] cs = packed.substring(pos, pos + partLength).toCharArray();
      int i = 0;
      do {
        int current;

        switch (i % 7) {
          case 0:
            current = 114;
            break;
          case 1:
            current = 43;
            break;
          case 2:
            current = 31;
            break;
          case 3:
            current = 99;
            break;
          case 4:
            current = 81;
            break;
          case 5:
            current = 64;
            break;
          default:
            current = 71;
            break;
        }
        cs[i] ^= 77 ^ current;
        i++;
      }
      while (i < cs.length);
      encs[n++] = new String(cs).intern();
      if ((pos += partLength) >= packedLength) {
        break;
      }
      partLength = packed.charAt(pos);
    }

    encodedStrings = encs;
    decodedStrings = new String[3];
  }
}
