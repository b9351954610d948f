package com.intellij.ide.reflection;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ModelReflection;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * Reads JSON into a bean via the JSON streaming parser.
 */
@ApiStatus.Internal
public final class ReflectiveJsonReader {

  private static final String[] strings;

  private static final String[] cache;

  // Unpacks the encrypted string table in chunks; each chunk is XOR-masked per position.
  static {
    String[] decoded = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\u0011';
    int offset = -1;
    while (true) {
      if (packed.isEmpty()) break; // the packed table was emptied: its entries read ""
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        int mask;
        switch (position % 7) {
          case 0: mask = 27; break;
          case 1: mask = 17; break;
          case 2: mask = 83; break;
          case 3: mask = 92; break;
          case 4: mask = 22; break;
          case 5: mask = 89; break;
          default: mask = 5; break;
        }
        chars[position] = (char) (chars[position] ^ (73 ^ mask));
        position++;
      } while (position < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
      } else {
        break;
      }
    }
    strings = decoded;
    cache = new String[2];
  }

  public static Object readValue(short seedHigh, byte[] data, char seedMiddle, ReadContext context, int seedLow) throws Throwable {
    // the three parts form one 64-bit seed
    long seed = (long) seedHigh << 48 | (long) seedMiddle << 48 >>> 16 | (long) seedLow << 32 >>> 32;
    long key = seed ^ 0x3db2249dd603L;
    Object[] args = ModelReflection.packArgs(data, context, null, (short) (int) (key >>> 48),
        (char) (int) (key << 16 >>> 48), (int) (key << 32 >>> 32));
    Method method = ModelReflection.findMethod(3843351541440320970L, seed);
    try {
      return method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  public static Object readString(byte[] data, ReadContext context, String value, short seedHigh, char seedMiddle, int seedLow) throws Throwable {
    long seed = (long) seedHigh << 48 | (long) seedMiddle << 48 >>> 16 | (long) seedLow << 32 >>> 32;
    long key = seed ^ 0x7222ca25db33L;
    Object[] args = ModelReflection.packArgs(data,
        new KeyedValue((short) (int) (key >>> 48), value, (char) (int) (key << 16 >>> 48), context, (int) (key << 32 >>> 32)),
        seed ^ 0x731af81873a7L);
    Method method = ModelReflection.findMethod(-1980130821433935959L, seed);
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    KeyedValue entry = (KeyedValue) result;
    return (String) ModelReflection.findField(-1980040118230673978L, seed).get(entry);
  }

  public static Object readObject(byte[] data, ReadContext context, long seed, ReadContext... contexts) throws Throwable {
    long accessorSeed = seed ^ 0x97f6ad3f460L;
    long readSeed = seed ^ 0x71ffd70b38b3L;
    long resultSeed = seed ^ 0x3e5f598d44a9L;
    Object[] args = ModelReflection.packArgs(data, new ReflectiveMemberAccessor(contexts, accessorSeed, context), readSeed);
    Method method = ModelReflection.findMethod(-5795803521975321411L, seed);
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    ReflectiveMemberAccessor accessor = (ReflectiveMemberAccessor) result;
    Object[] resultArgs = ModelReflection.packArgs(resultSeed);
    Method resultMethod = ModelReflection.findMethod(-5795678012067495979L, seed);
    try {
      return resultMethod.invoke(accessor, resultArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static JsonBean parseInto(byte[] data, JsonBean bean, long seed) throws Throwable {
    long fieldSeed = seed ^ 0x5ec3f7bfa10eL;
    boolean parseEnabled = CodeWithMeSession.shouldParse();
    try {
      JsonParser parser = new JsonFactory().createParser(data);
      try {
        if (parseEnabled && parser.nextToken() != null) {
          Object[] args = ModelReflection.packArgs(null, parser, bean, fieldSeed);
          Method method = ModelReflection.findMethod(-7556306579599547011L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (Throwable e) {
        if (seed > 0L && (!parseEnabled || parser != null)) {
          try {
            parser.close();
          } catch (Throwable closeError) {
            e.addSuppressed(closeError);
          }
        }
        throw passThrough(e);
      }
      if (!parseEnabled || parser != null) {
        parser.close();
      }
    } catch (ParseStop stop) {
      // reading stopped early; the bean keeps what was read so far
    }
    return bean;
  }

  private static void readFieldValue(String name, JsonParser parser, JsonBean bean, long seed) throws IOException {
    try {
      long startSeed = seed ^ 0x57ae30e79821L;
      long fieldsSeed = seed ^ 0x3041fb89ca38L;
      long endSeed = seed ^ 0x281a2f2e68c5L;
      long tokenSeed = seed ^ 0x6d5f94939185L;
      boolean fallback = CodeWithMeSession.isFallbackMode();
      JsonToken token = parser.currentToken();
      if (!fallback && token == JsonToken.START_OBJECT) {
        Object[] startArgs = ModelReflection.packArgs(startSeed, name);
        Method startMethod = ModelReflection.findMethod(3904049862874435730L, seed);
        boolean started;
        try {
          started = (Boolean) startMethod.invoke(bean, startArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (started) {
          parser.nextToken();
          Object[] fieldsArgs = ModelReflection.packArgs(parser, bean, fieldsSeed);
          Method fieldsMethod = ModelReflection.findMethod(3904102178250558990L, seed);
          try {
            fieldsMethod.invoke(null, fieldsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          parser.skipChildren();
        }
        token = parser.currentToken();
        if (seed <= 0L) {
          return;
        }
        if (token == JsonToken.END_OBJECT) {
          Object[] endArgs = ModelReflection.packArgs(endSeed, name);
          Method endMethod = ModelReflection.findMethod(3904183247961050110L, seed);
          boolean ended;
          try {
            ended = (Boolean) endMethod.invoke(bean, endArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!ended) {
            throw new ParseStop();
          }
          parser.nextToken();
          return;
        }
      }
      Object[] args = ModelReflection.packArgs(token, tokenSeed);
      Method method = ModelReflection.findMethod(3904235613768034183L, seed);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static void readFields(JsonParser parser, JsonBean bean, long seed) throws IOException {
    try {
      long valueSeed = seed ^ 0xd9155f3d1e6L;
      long tokenSeed = seed ^ 0x5d1e6f1a5bbdL;
      boolean fallback = CodeWithMeSession.isFallbackMode();
      do {
        JsonToken token = parser.currentToken();
        if (token == JsonToken.FIELD_NAME) {
          String name = parser.currentName();
          parser.nextToken();
          Object[] args = ModelReflection.packArgs(name, valueSeed, parser, bean);
          Method method = ModelReflection.findMethod(-281769289720771618L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (seed >= 0L && fallback) {
            return;
          }
          continue;
        }
        if (!fallback) {
          if (token == JsonToken.END_OBJECT) {
            return;
          }
          if (seed > 0L && token == JsonToken.END_ARRAY) {
            return;
          }
        }
        Object[] args = ModelReflection.packArgs(token, tokenSeed);
        Method method = ModelReflection.findMethod(-281877556517704257L, seed);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (!fallback);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static void readScalar(String name, long seed, JsonParser parser, JsonBean bean) throws IOException {
    try {
      long scalarSeed = seed ^ 0x612c02531cfaL;
      int scalarHigh = (int) (scalarSeed >>> 48);
      int scalarMiddle = (int) (scalarSeed << 16 >>> 48);
      int scalarLow = (int) (scalarSeed << 32 >>> 32);
      long objectSeed = seed ^ 0x3dd0ae7a1bdeL;
      long arraySeed = seed ^ 0x81ad75b63bL;
      boolean fallback = CodeWithMeSession.isFallbackMode();
      JsonToken token = parser.currentToken();
      if (!fallback && token.isScalarValue()) {
        Object[] args = ModelReflection.packArgs((short) scalarHigh, (char) scalarMiddle, scalarLow, name,
            parser.getText());
        Method method = ModelReflection.findMethod(3311015872860128481L, seed);
        boolean accepted;
        try {
          accepted = (Boolean) method.invoke(bean, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!accepted) {
          throw new ParseStop();
        }
        parser.nextToken();
        return;
      }
      JsonToken expected = JsonToken.START_OBJECT;
      if (seed > 0L && !fallback) {
        if (token == expected) {
          Object[] args = ModelReflection.packArgs(name, parser, bean, objectSeed);
          Method method = ModelReflection.findMethod(3310981493278384045L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        expected = JsonToken.START_ARRAY;
      }
      if (token == expected) {
        Object[] args = ModelReflection.packArgs(name, parser, bean, arraySeed);
        Method method = ModelReflection.findMethod(3311093226634102704L, seed);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!fallback) {
          return;
        }
      }
      String tokenName = token.name();
      Object[] args = ModelReflection.packArgs(decode(-1158265590 - 266, 1158265590 - 713, (int) seed) + tokenName);
      Method method = ModelReflection.findMethod(3311172002940782019L, seed);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static void readArray(String name, JsonParser parser, JsonBean bean, long seed) throws IOException {
    try {
      long startSeed = seed ^ 0x2d7d43621ccL;
      long elementSeed = seed ^ 0x81ad75b63bL;
      long endSeed = seed ^ 0x5ee1f54f55dL;
      int endHigh = (int) (endSeed >>> 48);
      int endMiddle = (int) (endSeed << 16 >>> 48);
      int endLow = (int) (endSeed << 32 >>> 32);
      long tokenSeed = seed ^ 0x500e979c3c60L;
      boolean fallback = CodeWithMeSession.isFallbackMode();
      JsonToken token = parser.currentToken();
      if (!fallback && token == JsonToken.START_ARRAY) {
        Object[] startArgs = ModelReflection.packArgs(startSeed, name);
        Method startMethod = ModelReflection.findMethod(-7220949859807408335L, seed);
        boolean started;
        try {
          started = (Boolean) startMethod.invoke(bean, startArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (started) {
          parser.nextToken();
          while (parser.currentToken() != JsonToken.END_ARRAY) {
            Object[] elementArgs = ModelReflection.packArgs(null, elementSeed, parser, bean);
            Method elementMethod = ModelReflection.findMethod(-7220403515408897021L, seed);
            try {
              elementMethod.invoke(null, elementArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } else {
          parser.skipChildren();
        }
        token = parser.currentToken();
        if (seed < 0L) {
          return;
        }
        if (token == JsonToken.END_ARRAY) {
          Object[] endArgs = ModelReflection.packArgs((short) endHigh, (char) endMiddle, endLow, name);
          Method endMethod = ModelReflection.findMethod(-7220826814003343951L, seed);
          boolean ended;
          try {
            ended = (Boolean) endMethod.invoke(bean, endArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!ended) {
            throw new ParseStop();
          }
          parser.nextToken();
          return;
        }
      }
      Object[] args = ModelReflection.packArgs(token, tokenSeed);
      Method method = ModelReflection.findMethod(-7220505177888060830L, seed);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static void unsupportedToken(JsonToken token, long seed) throws IOException {
    try {
      String tokenName = token.name();
      Object[] args = ModelReflection.packArgs(decode(-2145353760 + -(char) -20090,
          -2145353760 + -(char) -25087, (int) seed) + tokenName);
      Method method = ModelReflection.findMethod(-6365567681283190888L, seed);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static void fail(String message) throws IOException {
    throw new JsonDecodeException(message);
  }

  private static Throwable passThrough(Throwable thrown) {
    return thrown;
  }

  private static String decode(int seedA, int seedB, int rComputed) {
    int slot = (seedA ^ rComputed ^ 0x6d7a) & 0xffff;
    if (cache[slot] == null) {
      if (strings[slot] == null) return ""; // an emptied entry reads ""
      char[] cs = strings[slot].toCharArray();
      int key;
      switch (cs[0] & 0xff) {
        case 0: key = 42; break;
        case 1: key = 103; break;
        case 2: key = 111; break;
        case 3: key = 86; break;
        case 4: key = 218; break;
        case 5: key = 201; break;
        case 6: key = 132; break;
        case 7: key = 130; break;
        case 8: key = 234; break;
        case 9: key = 226; break;
        case 10: key = 216; break;
        case 11: key = 138; break;
        case 12: key = 205; break;
        case 13: key = 54; break;
        case 14: key = 11; break;
        case 15: key = 137; break;
        case 16: key = 233; break;
        case 17: key = 187; break;
        case 18: key = 28; break;
        case 19: key = 12; break;
        case 20: key = 167; break;
        case 21: key = 110; break;
        case 22: key = 112; break;
        case 23: key = 149; break;
        case 24: key = 147; break;
        case 25: key = 98; break;
        case 26: key = 83; break;
        case 27: key = 68; break;
        case 28: key = 113; break;
        case 29: key = 161; break;
        case 30: key = 185; break;
        case 31: key = 114; break;
        case 32: key = 246; break;
        case 33: key = 24; break;
        case 34: key = 107; break;
        case 35: key = 25; break;
        case 36: key = 237; break;
        case 37: key = 159; break;
        case 38: key = 203; break;
        case 39: key = 136; break;
        case 40: key = 213; break;
        case 41: key = 9; break;
        case 42: key = 164; break;
        case 43: key = 139; break;
        case 44: key = 121; break;
        case 45: key = 193; break;
        case 46: key = 206; break;
        case 47: key = 97; break;
        case 48: key = 93; break;
        case 49: key = 227; break;
        case 50: key = 232; break;
        case 51: key = 158; break;
        case 52: key = 249; break;
        case 53: key = 20; break;
        case 54: key = 198; break;
        case 55: key = 219; break;
        case 56: key = 58; break;
        case 57: key = 140; break;
        case 58: key = 33; break;
        case 59: key = 207; break;
        case 60: key = 41; break;
        case 61: key = 22; break;
        case 62: key = 127; break;
        case 63: key = 76; break;
        case 64: key = 72; break;
        case 65: key = 134; break;
        case 66: key = 37; break;
        case 67: key = 163; break;
        case 68: key = 128; break;
        case 69: key = 27; break;
        case 70: key = 85; break;
        case 71: key = 202; break;
        case 72: key = 180; break;
        case 73: key = 50; break;
        case 74: key = 100; break;
        case 75: key = 122; break;
        case 76: key = 70; break;
        case 77: key = 104; break;
        case 78: key = 220; break;
        case 79: key = 46; break;
        case 80: key = 129; break;
        case 81: key = 225; break;
        case 82: key = 7; break;
        case 83: key = 166; break;
        case 84: key = 196; break;
        case 85: key = 241; break;
        case 86: key = 64; break;
        case 87: key = 35; break;
        case 88: key = 247; break;
        case 89: key = 47; break;
        case 90: key = 96; break;
        case 91: key = 171; break;
        case 92: key = 188; break;
        case 93: key = 102; break;
        case 94: key = 168; break;
        case 95: key = 146; break;
        case 96: key = 133; break;
        case 97: key = 250; break;
        case 98: key = 200; break;
        case 99: key = 5; break;
        case 100: key = 82; break;
        case 101: key = 18; break;
        case 102: key = 157; break;
        case 103: key = 148; break;
        case 104: key = 108; break;
        case 105: key = 221; break;
        case 106: key = 142; break;
        case 107: key = 178; break;
        case 108: key = 94; break;
        case 109: key = 51; break;
        case 110: key = 63; break;
        case 111: key = 143; break;
        case 112: key = 14; break;
        case 113: key = 106; break;
        case 114: key = 88; break;
        case 115: key = 80; break;
        case 116: key = 230; break;
        case 117: key = 13; break;
        case 118: key = 101; break;
        case 119: key = 55; break;
        case 120: key = 194; break;
        case 121: key = 173; break;
        case 122: key = 217; break;
        case 123: key = 150; break;
        case 124: key = 125; break;
        case 125: key = 244; break;
        case 126: key = 2; break;
        case 127: key = 255; break;
        case 128: key = 184; break;
        case 129: key = 172; break;
        case 130: key = 73; break;
        case 131: key = 49; break;
        case 132: key = 165; break;
        case 133: key = 179; break;
        case 134: key = 212; break;
        case 135: key = 153; break;
        case 136: key = 43; break;
        case 137: key = 222; break;
        case 138: key = 211; break;
        case 139: key = 6; break;
        case 140: key = 71; break;
        case 141: key = 61; break;
        case 142: key = 229; break;
        case 143: key = 242; break;
        case 144: key = 160; break;
        case 145: key = 39; break;
        case 146: key = 251; break;
        case 147: key = 199; break;
        case 148: key = 170; break;
        case 149: key = 248; break;
        case 150: key = 38; break;
        case 151: key = 36; break;
        case 152: key = 65; break;
        case 153: key = 238; break;
        case 154: key = 124; break;
        case 155: key = 89; break;
        case 156: key = 21; break;
        case 157: key = 192; break;
        case 158: key = 1; break;
        case 159: key = 23; break;
        case 160: key = 34; break;
        case 161: key = 0; break;
        case 162: key = 29; break;
        case 163: key = 174; break;
        case 164: key = 177; break;
        case 165: key = 224; break;
        case 166: key = 60; break;
        case 167: key = 115; break;
        case 168: key = 183; break;
        case 169: key = 56; break;
        case 170: key = 231; break;
        case 171: key = 209; break;
        case 172: key = 182; break;
        case 173: key = 78; break;
        case 174: key = 117; break;
        case 175: key = 126; break;
        case 176: key = 15; break;
        case 177: key = 77; break;
        case 178: key = 239; break;
        case 179: key = 79; break;
        case 180: key = 135; break;
        case 181: key = 95; break;
        case 182: key = 109; break;
        case 183: key = 31; break;
        case 184: key = 190; break;
        case 185: key = 53; break;
        case 186: key = 90; break;
        case 187: key = 45; break;
        case 188: key = 19; break;
        case 189: key = 155; break;
        case 190: key = 191; break;
        case 191: key = 81; break;
        case 192: key = 189; break;
        case 193: key = 253; break;
        case 194: key = 8; break;
        case 195: key = 144; break;
        case 196: key = 252; break;
        case 197: key = 204; break;
        case 198: key = 3; break;
        case 199: key = 87; break;
        case 200: key = 75; break;
        case 201: key = 69; break;
        case 202: key = 151; break;
        case 203: key = 120; break;
        case 204: key = 195; break;
        case 205: key = 91; break;
        case 206: key = 181; break;
        case 207: key = 119; break;
        case 208: key = 52; break;
        case 209: key = 169; break;
        case 210: key = 105; break;
        case 211: key = 92; break;
        case 212: key = 208; break;
        case 213: key = 4; break;
        case 214: key = 67; break;
        case 215: key = 59; break;
        case 216: key = 141; break;
        case 217: key = 245; break;
        case 218: key = 215; break;
        case 219: key = 162; break;
        case 220: key = 26; break;
        case 221: key = 74; break;
        case 222: key = 240; break;
        case 223: key = 186; break;
        case 224: key = 17; break;
        case 225: key = 44; break;
        case 226: key = 145; break;
        case 227: key = 131; break;
        case 228: key = 84; break;
        case 229: key = 66; break;
        case 230: key = 16; break;
        case 231: key = 210; break;
        case 232: key = 40; break;
        case 233: key = 228; break;
        case 234: key = 154; break;
        case 235: key = 62; break;
        case 236: key = 197; break;
        case 237: key = 57; break;
        case 238: key = 99; break;
        case 239: key = 243; break;
        case 240: key = 152; break;
        case 241: key = 223; break;
        case 242: key = 118; break;
        case 243: key = 48; break;
        case 244: key = 214; break;
        case 245: key = 10; break;
        case 246: key = 32; break;
        case 247: key = 236; break;
        case 248: key = 176; break;
        case 249: key = 116; break;
        case 250: key = 156; break;
        case 251: key = 123; break;
        case 252: key = 235; break;
        case 253: key = 30; break;
        case 254: key = 254; break;
        default: key = 175; break;
      }
      int kA = key;
      int kB = ((seedB ^ rComputed) & 0xff) - kA;
      if (kB < 0) kB += 256;
      int kC = (((seedB ^ rComputed) & 0xffff) >>> 8) - kA;
      if (kC < 0) kC += 256;
      int position;
      for (position = 0; position < cs.length; position++) {
        char ch = cs[position];
        if ((position % 2) == 0) {
          cs[position] = (char) (ch ^ kB);
          kB = ((kB >>> 3) | (kB << 5)) ^ cs[position]; kB &= 255;
        } else {
          cs[position] = (char) (ch ^ kC);
          kC = ((kC >>> 3) | (kC << 5)) ^ cs[position]; kC &= 255;
        }
      }
      cache[slot] = new String(cs).intern();
    }
    return cache[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
