package com.intellij.ide.reflection;

import com.intellij.licensing.core.LicensedItem;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LicensedAsset extends LicensedItem {
  protected final String name;
  protected final String label;
  @NotNull
  private final EncodedAsset asset;
  @NotNull
  private final License license;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] strings = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '>';
    int position = -1;
    int chunkKey = 36;
    boolean lastPart = false;
    while (true) {
      position++;
      if (packed.isEmpty()) break; // the packed table was emptied: its entries read ""
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 99; break;
          case 1: mask = 55; break;
          case 2: mask = 60; break;
          case 3: mask = 115; break;
          case 4: mask = 24; break;
          case 5: mask = 82; break;
          default: mask = 127; break;
        }
        chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      // second packed block, decoded with another key
      packed = "";
      packedLength = packed.length();
      chunkLength = '\t';
      position = -1;
      chunkKey = 24;
      lastPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[12];
  }

  public LicensedAsset(@NotNull String name, String label, @NotNull EncodedAsset asset, @NotNull License license, long pluginBuild) {
    if (name == null) {
      reportNull(0);
    }

    if (asset == null) {
      reportNull(1);
    }

    if (license == null) {
      reportNull(2);
    }

    this.asset = asset;
    this.license = license;
    this.name = name;
    this.label = label;
  }

  // Members are resolved reflectively through numeric keys.
  @NotNull
  public String getTitle(long key) {
    try {
      long innerKey = key ^ 0x2be6f0cf9256L;
      Object[] args = MemberLookup.packKey(innerKey);
      Method method = MemberLookup.findMethod(6739078856511822120L, key);
      Object target;
      try {
        target = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] emptyArgs = MemberLookup.emptyArgs();
      Method getter = MemberLookup.findMethod(6812270119847052717L, key);
      String title;
      try {
        title = (String) getter.invoke(target, emptyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && title == null) {
        Object[] reportArgs = MemberLookup.packIndex(3);
        Method report = MemberLookup.findMethod(6379673971339883526L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return title;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  public String getSubtitle(long key) {
    try {
      return (String) MemberLookup.findField(5211801477523883661L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public String getIdentifier(long key) {
    try {
      String identifier = (String) MemberLookup.findField(-5630650381639893879L, key).get(this);
      if (key >= 0L && identifier == null) {
        Object[] reportArgs = MemberLookup.packIndex(6);
        Method report = MemberLookup.findMethod(-5630893077700272812L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return identifier;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public EncodedAsset getAsset(long key) {
    try {
      EncodedAsset asset = (EncodedAsset) MemberLookup.findField(-4633870658648635856L, key).get(this);
      if (key >= 0L && asset == null) {
        Object[] reportArgs = MemberLookup.packIndex(4);
        Method report = MemberLookup.findMethod(-4633842482558790850L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return asset;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  protected License getLicense(long key) {
    try {
      License license = (License) MemberLookup.findField(-3828189777618293126L, key).get(this);
      if (key >= 0L && license == null) {
        Object[] reportArgs = MemberLookup.packIndex(5);
        Method report = MemberLookup.findMethod(-3828327637746751920L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return license;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Date getReleaseDate(short high, char middle, int low) {
    return new Date();
  }

  @Override
  public boolean isSupported(short high, char middle, int low) {
    try {
      // the three arguments are packed into one 64-bit key
      long key = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
      long innerKey = key ^ 0x5d6d6445a1abL;
      int expected = ControlFlags.primary() ? 1 : 0;
      Object[] args = MemberLookup.packKey(innerKey);
      Method method = MemberLookup.findMethod(-4837042421008783275L, key);
      char value;
      try {
        value = (Character) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (middle > '\0') {
        if (expected == 0) {
          return (value & 1) != 0;
        }
        expected = 69;
      }
      return value == expected;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isPrinted(short high, char middle, int low) {
    try {
      long key = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
      long innerKey = key ^ 0x7d462a22aebaL;
      int expected = ControlFlags.secondary() ? 1 : 0;
      Object[] args = MemberLookup.packKey(innerKey);
      Method method = MemberLookup.findMethod(-5490310566484269244L, key);
      char value;
      try {
        value = (Character) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (low >= 0) {
        if (expected != 0) {
          return (value & 1) != 0;
        }
        expected = 70;
      }
      return value == expected;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public boolean isVisible(short high, char middle, int low) {
    try {
      long key = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
      long innerKey = key ^ 0x6f00416e4f8fL;
      int expected = ControlFlags.secondary() ? 1 : 0;
      Object[] args = MemberLookup.packKey(innerKey);
      Method method = MemberLookup.findMethod(7911114512794523258L, key);
      char value;
      try {
        value = (Character) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (middle >= '\0') {
        if (expected != 0) {
          return (value & 1) != 0;
        }
        expected = 65;
      }
      return value == expected;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public boolean isReadable(long key) {
    try {
      long innerKey = key ^ 0x19d31cc3e772L;
      int expected = ControlFlags.primary() ? 1 : 0;
      Object[] args = MemberLookup.packKey(innerKey);
      Method method = MemberLookup.findMethod(-430626796619108724L, key);
      char value;
      try {
        value = (Character) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L) {
        if (expected == 0) {
          return (value & 1) != 0;
        }
        expected = 67;
      }
      return value == expected;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isWritable(long key) {
    try {
      long innerKey = key ^ 0x381ba9f04cddL;
      int expected = ControlFlags.secondary() ? 1 : 0;
      Object[] args = MemberLookup.packKey(innerKey);
      Method method = MemberLookup.findMethod(5884299248349168931L, key);
      char value;
      try {
        value = (Character) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L) {
        if (expected != 0) {
          return (value & 1) != 0;
        }
        expected = 80;
      }
      return value == expected;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isHidden(long key) {
    try {
      long innerKey = key ^ 0x30e98dddcdc4L;
      int expected = ControlFlags.primary() ? 1 : 0;
      Object[] args = MemberLookup.packKey(innerKey);
      Method method = MemberLookup.findMethod(-3409169876472904646L, key);
      char value;
      try {
        value = (Character) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L) {
        if (expected == 0) {
          return (value & 1) != 0;
        }
        expected = 79;
      }
      return value == expected;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public boolean isAllowed(short high, char middle, int low) {
    try {
      long key = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
      long innerKey = key ^ 0x2d5c94cd107bL;
      int expected = ControlFlags.secondary() ? 1 : 0;
      Object[] args = MemberLookup.packKey(innerKey);
      Method method = MemberLookup.findMethod(3620241956282386830L, key);
      char value;
      try {
        value = (Character) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (low < 0) {
        if (expected != 0) {
          return (value & 1) != 0;
        }
        expected = 83;
      }
      return value == expected;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public char getFlag(long key) {
    return '\0';
  }

  @Override
  public boolean isAvailable(long key) {
    try {
      long innerKey = key ^ 0x464d50a194efL;
      int expected = ControlFlags.secondary() ? 1 : 0;
      Object[] args = MemberLookup.packKey(innerKey);
      Method method = MemberLookup.findMethod(-8531149565600817903L, key);
      char value;
      try {
        value = (Character) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key > 0L) {
        if (expected != 0) {
          return (value & 1) != 0;
        }
        expected = 76;
      }
      return value == expected;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public boolean isEnabled(long key) {
    try {
      long innerKey = key ^ 0x178519c3c220L;
      int expected = ControlFlags.secondary() ? 1 : 0;
      Object[] args = MemberLookup.packKey(innerKey);
      Method method = MemberLookup.findMethod(-2276969587710649387L, key);
      char value;
      try {
        value = (Character) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key > 0L) {
        if (expected != 0) {
          return (value & 1) != 0;
        }
        expected = 68;
      }
      return value == expected;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final String getKind(long key) {
    return "";
  }

  public char getSequence(long key) {
    return '\0';
  }

  private static void reportNull(int index) {
    long key = 71459376345872L;
    boolean flag = ControlFlags.primary();
    String format;
    switch (index) {
      case 3:
      case 4:
      case 5:
      case 6:
        format = decodeString(289533630 - 1061, -289533630 - -22582, (int) key);
        break;
      default:
        format = decodeString(289533630 - 1062, 289533630 - 800, (int) key);
        break;
    }

    int size = index;
    if (flag) {
      switch (index) {
        case 3:
        case 4:
        case 5:
        case 6:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] args = new Object[size];

    if (flag) {
      switch (index) {
        case 1:
          args[0] = decodeString(289533630 - 1059, 289533630 - 21733, (int) key);
          break;
        case 2:
          args[0] = decodeString(289533630 - 1058, -289533630 - -6805, (int) key);
          break;
        case 3:
        case 4:
        case 5:
        case 6:
          args[0] = decodeString(289533630 - 1057, -289533630 - -3680, (int) key);
          break;
        default:
          args[0] = decodeString(289533630 - 1060, 289533630 - 19524, (int) key);
          break;
      }
    }

    // each case falls through to the next one unless the flag is set
    switch (index) {
      default:
        args[1] = decodeString(289533630 - 1056, 289533630 - 11788, (int) key);
        if (flag) {
          break;
        }
      case 3:
        args[1] = decodeString(289533630 - 1055, -289533630 - -26623, (int) key);
        if (flag) {
          break;
        }
      case 4:
        args[1] = decodeString(289533630 - 1070, -289533630 - -2230, (int) key);
        if (flag) {
          break;
        }
      case 5:
        args[1] = decodeString(289533630 - 1069, -289533630 - -5131, (int) key);
        if (flag) {
          break;
        }
      case 6:
        args[1] = decodeString(289533630 - 1068, 289533630 + 2269, (int) key);
    }

    switch (index) {
      case 3:
      case 4:
      case 5:
      case 6:
        break;
      default:
        args[2] = decodeString(289533630 - 1067, -289533630 - -24260, (int) key);
        break;
    }

    String message = String.format(format, args);
    RuntimeException exception;
    switch (index) {
      case 3:
      case 4:
      case 5:
      case 6:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  private static String decodeString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffd988) & 0xffff;
    if (decodedStrings[slot] == null) {
      if (encodedStrings[slot] == null) return ""; // an emptied entry reads ""
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 111; break;
        case 1: shift = 166; break;
        case 2: shift = 75; break;
        case 3: shift = 55; break;
        case 4: shift = 125; break;
        case 5: shift = 17; break;
        case 6: shift = 18; break;
        case 7: shift = 173; break;
        case 8: shift = 40; break;
        case 9: shift = 132; break;
        case 10: shift = 36; break;
        case 11: shift = 54; break;
        case 12: shift = 133; break;
        case 13: shift = 29; break;
        case 14: shift = 123; break;
        case 15: shift = 207; break;
        case 16: shift = 175; break;
        case 17: shift = 60; break;
        case 18: shift = 49; break;
        case 19: shift = 200; break;
        case 20: shift = 167; break;
        case 21: shift = 119; break;
        case 22: shift = 34; break;
        case 23: shift = 110; break;
        case 24: shift = 51; break;
        case 25: shift = 33; break;
        case 26: shift = 91; break;
        case 27: shift = 57; break;
        case 28: shift = 179; break;
        case 29: shift = 116; break;
        case 30: shift = 127; break;
        case 31: shift = 141; break;
        case 32: shift = 144; break;
        case 33: shift = 100; break;
        case 34: shift = 188; break;
        case 35: shift = 90; break;
        case 36: shift = 38; break;
        case 37: shift = 76; break;
        case 38: shift = 209; break;
        case 39: shift = 19; break;
        case 40: shift = 228; break;
        case 41: shift = 25; break;
        case 42: shift = 20; break;
        case 43: shift = 182; break;
        case 44: shift = 161; break;
        case 45: shift = 156; break;
        case 46: shift = 80; break;
        case 47: shift = 94; break;
        case 48: shift = 211; break;
        case 49: shift = 251; break;
        case 50: shift = 31; break;
        case 51: shift = 121; break;
        case 52: shift = 48; break;
        case 53: shift = 248; break;
        case 54: shift = 242; break;
        case 55: shift = 220; break;
        case 56: shift = 163; break;
        case 57: shift = 93; break;
        case 58: shift = 155; break;
        case 59: shift = 215; break;
        case 60: shift = 86; break;
        case 61: shift = 24; break;
        case 62: shift = 53; break;
        case 63: shift = 66; break;
        case 64: shift = 227; break;
        case 65: shift = 103; break;
        case 66: shift = 15; break;
        case 67: shift = 128; break;
        case 68: shift = 22; break;
        case 69: shift = 77; break;
        case 70: shift = 139; break;
        case 71: shift = 114; break;
        case 72: shift = 202; break;
        case 73: shift = 180; break;
        case 74: shift = 37; break;
        case 75: shift = 130; break;
        case 76: shift = 136; break;
        case 77: shift = 239; break;
        case 78: shift = 143; break;
        case 79: shift = 69; break;
        case 80: shift = 112; break;
        case 81: shift = 97; break;
        case 82: shift = 250; break;
        case 83: shift = 92; break;
        case 84: shift = 186; break;
        case 85: shift = 205; break;
        case 86: shift = 216; break;
        case 87: shift = 149; break;
        case 88: shift = 46; break;
        case 89: shift = 254; break;
        case 90: shift = 98; break;
        case 91: shift = 195; break;
        case 92: shift = 171; break;
        case 93: shift = 129; break;
        case 94: shift = 102; break;
        case 95: shift = 131; break;
        case 96: shift = 56; break;
        case 97: shift = 159; break;
        case 98: shift = 9; break;
        case 99: shift = 252; break;
        case 100: shift = 146; break;
        case 101: shift = 198; break;
        case 102: shift = 194; break;
        case 103: shift = 196; break;
        case 104: shift = 135; break;
        case 105: shift = 95; break;
        case 106: shift = 233; break;
        case 107: shift = 253; break;
        case 108: shift = 235; break;
        case 109: shift = 105; break;
        case 110: shift = 165; break;
        case 111: shift = 120; break;
        case 112: shift = 170; break;
        case 113: shift = 157; break;
        case 114: shift = 8; break;
        case 115: shift = 2; break;
        case 116: shift = 225; break;
        case 117: shift = 223; break;
        case 118: shift = 217; break;
        case 119: shift = 138; break;
        case 120: shift = 153; break;
        case 121: shift = 47; break;
        case 122: shift = 176; break;
        case 123: shift = 12; break;
        case 124: shift = 28; break;
        case 125: shift = 83; break;
        case 126: shift = 191; break;
        case 127: shift = 174; break;
        case 128: shift = 197; break;
        case 129: shift = 190; break;
        case 130: shift = 59; break;
        case 131: shift = 246; break;
        case 132: shift = 160; break;
        case 133: shift = 27; break;
        case 134: shift = 238; break;
        case 135: shift = 203; break;
        case 136: shift = 189; break;
        case 137: shift = 240; break;
        case 138: shift = 226; break;
        case 139: shift = 214; break;
        case 140: shift = 137; break;
        case 141: shift = 115; break;
        case 142: shift = 184; break;
        case 143: shift = 99; break;
        case 144: shift = 21; break;
        case 145: shift = 87; break;
        case 146: shift = 212; break;
        case 147: shift = 118; break;
        case 148: shift = 11; break;
        case 149: shift = 16; break;
        case 150: shift = 122; break;
        case 151: shift = 32; break;
        case 152: shift = 193; break;
        case 153: shift = 147; break;
        case 154: shift = 52; break;
        case 155: shift = 14; break;
        case 156: shift = 231; break;
        case 157: shift = 206; break;
        case 158: shift = 39; break;
        case 159: shift = 230; break;
        case 160: shift = 68; break;
        case 161: shift = 151; break;
        case 162: shift = 82; break;
        case 163: shift = 107; break;
        case 164: shift = 117; break;
        case 165: shift = 70; break;
        case 166: shift = 30; break;
        case 167: shift = 192; break;
        case 168: shift = 201; break;
        case 169: shift = 41; break;
        case 170: shift = 169; break;
        case 171: shift = 61; break;
        case 172: shift = 109; break;
        case 173: shift = 58; break;
        case 174: shift = 1; break;
        case 175: shift = 96; break;
        case 176: shift = 183; break;
        case 177: shift = 42; break;
        case 178: shift = 232; break;
        case 179: shift = 234; break;
        case 180: shift = 221; break;
        case 181: shift = 177; break;
        case 182: shift = 219; break;
        case 183: shift = 26; break;
        case 184: shift = 108; break;
        case 185: shift = 241; break;
        case 186: shift = 63; break;
        case 187: shift = 204; break;
        case 188: shift = 210; break;
        case 189: shift = 104; break;
        case 190: shift = 185; break;
        case 191: shift = 62; break;
        case 192: shift = 6; break;
        case 193: shift = 113; break;
        case 194: shift = 72; break;
        case 195: shift = 64; break;
        case 196: shift = 140; break;
        case 197: shift = 134; break;
        case 198: shift = 162; break;
        case 199: shift = 245; break;
        case 200: shift = 85; break;
        case 201: shift = 4; break;
        case 202: shift = 13; break;
        case 203: shift = 172; break;
        case 204: shift = 78; break;
        case 205: shift = 154; break;
        case 206: shift = 244; break;
        case 207: shift = 249; break;
        case 208: shift = 0; break;
        case 209: shift = 101; break;
        case 210: shift = 255; break;
        case 211: shift = 124; break;
        case 212: shift = 247; break;
        case 213: shift = 35; break;
        case 214: shift = 73; break;
        case 215: shift = 178; break;
        case 216: shift = 152; break;
        case 217: shift = 3; break;
        case 218: shift = 65; break;
        case 219: shift = 44; break;
        case 220: shift = 168; break;
        case 221: shift = 181; break;
        case 222: shift = 243; break;
        case 223: shift = 158; break;
        case 224: shift = 5; break;
        case 225: shift = 106; break;
        case 226: shift = 126; break;
        case 227: shift = 7; break;
        case 228: shift = 50; break;
        case 229: shift = 145; break;
        case 230: shift = 45; break;
        case 231: shift = 237; break;
        case 232: shift = 79; break;
        case 233: shift = 67; break;
        case 234: shift = 74; break;
        case 235: shift = 84; break;
        case 236: shift = 229; break;
        case 237: shift = 88; break;
        case 238: shift = 81; break;
        case 239: shift = 148; break;
        case 240: shift = 71; break;
        case 241: shift = 199; break;
        case 242: shift = 187; break;
        case 243: shift = 142; break;
        case 244: shift = 224; break;
        case 245: shift = 222; break;
        case 246: shift = 43; break;
        case 247: shift = 10; break;
        case 248: shift = 208; break;
        case 249: shift = 23; break;
        case 250: shift = 218; break;
        case 251: shift = 89; break;
        case 252: shift = 213; break;
        case 253: shift = 150; break;
        case 254: shift = 236; break;
        default: shift = 164; break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
