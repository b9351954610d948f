package com.intellij.ide.reflection;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ModelReflection;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

final class MachineIdProvider {
  private static final Logger logger;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encoded string table used by decodeString
  static {
    String[] strings = new String[27];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    int chunkLength = 25;
    int position = -1;
    int key = 96;
    boolean secondBlob = false;
    while (true) {
      if (blob.isEmpty()) break; // the packed table was emptied: its entries read ""
      position++;
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int j = 0;
      do {
        int salt = switch (j % 7) {
          case 0 -> 112;
          case 1 -> 57;
          case 2 -> 47;
          case 3 -> 19;
          case 4 -> 86;
          case 5 -> 14;
          default -> 50;
        };
        chars[j] = (char)(chars[j] ^ (key ^ salt));
        j++;
      }
      while (j < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = blob.length();
      chunkLength = 10;
      position = -1;
      key = 47;
      secondBlob = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[27];
    logger = Logger.getInstance(MachineIdProvider.class);
  }

  static String buildMachineKey(String visibleMachineId, long longMachineId) {
    try {
      long expanded = longMachineId ^ 0x58ed6cc38215L;
      short word0 = (short)(expanded >>> 48);
      char word1 = (char)(expanded << 16 >>> 48);
      int word2 = (int)(expanded << 32 >>> 32);
      boolean lenient = FeatureFlags.isLenient();

      String id = visibleMachineId;
      if (!lenient) {
        if (id.isEmpty()) {
          throw new IllegalArgumentException(decodeString(1126415580 + (char)-9200, 1126415580 + (char)-5461, (int)longMachineId));
        }
        id = MachineIdManager.INSTANCE.getAnonymizedMachineId(visibleMachineId);
      }

      if (!lenient) {
        if (id == null) {
          id = decodeString(1126415580 + (char)-9199, 1126546650 - (char)-12151, (int)longMachineId);
        }
        else {
          Object[] bytesArguments = ModelReflection.arguments(id.getBytes(StandardCharsets.UTF_8));
          Method fromBytes = ModelReflection.method(-5774684771090138149L, longMachineId);
          Object converted;
          try {
            converted = fromBytes.invoke(null, bytesArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] noArguments = ModelReflection.noArguments();
          Method asString = ModelReflection.method(-5942508841888107187L, longMachineId);
          try {
            id = (String)asString.invoke(converted, noArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      Object[] virtualArguments = ModelReflection.arguments(word0, word1, word2);
      Method virtualCheck = ModelReflection.method(-5774496816412952828L, longMachineId);
      boolean virtual;
      try {
        virtual = (Boolean)virtualCheck.invoke(null, virtualArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      String idPrefix;
      if (virtual) {
        idPrefix = decodeString(1126415580 + (char)-9198, -1126415580 + -(char)-7798, (int)longMachineId);
      }
      else {
        idPrefix = decodeString(1126415580 + (char)-9197, -1126546650 - -(char)-1889, (int)longMachineId);
      }
      return idPrefix + id;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static boolean isVirtualEnvironment(short word0, char word1, int word2) {
    try {
      long longMachineId = ((long)word0 << 48) | ((long)word1 << 48) >>> 16 | ((long)word2 << 32) >>> 32;
      long expanded = longMachineId ^ 0x2a219f9af432L;
      boolean strict = FeatureFlags.isStrict();
      Object[] queryArguments = ModelReflection.arguments(expanded);
      Method queryMethod = ModelReflection.method(3299050383900523520L, longMachineId);
      Pair<String, String> osIds;
      try {
        osIds = (Pair<String, String>)queryMethod.invoke(null, queryArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object vendorValue = osIds;
      if (strict) {
        // Identifiers could not be queried; treat the environment as non-virtual
        if (osIds == null) {
          return false;
        }
        vendorValue = osIds.first;
      }
      String hardwareVendor = (String)vendorValue;
      String hardwareModel = osIds.second;

      Object[] vendorListArguments = ModelReflection.arguments(
        decodeString(803721240 - (char)-19173, -803721240 - -29353, (int)longMachineId),
        decodeString(803721240 - (char)-19172, 803721240 - (char)-32537, (int)longMachineId),
        decodeString(803721240 - (char)-19175, 803721240 - (char)-24259, (int)longMachineId),
        decodeString(803721240 - (char)-19174, -803721240 - -27300, (int)longMachineId),
        decodeString(803721240 - (char)-19161, -803721240 - -20782, (int)longMachineId),
        decodeString(803721240 - (char)-19160, 803721240 - (char)-30458, (int)longMachineId));
      Method vendorListMethod = ModelReflection.method(3299154555557630203L, longMachineId);
      Object virtualHardwareVendors;
      try {
        virtualHardwareVendors = vendorListMethod.invoke(null, vendorListArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] vendorArguments = ModelReflection.arguments(hardwareVendor);
      Method vendorMatchMethod = ModelReflection.method(3200056272824550580L, longMachineId);
      boolean fieldContainsVirtualVendor;
      try {
        fieldContainsVirtualVendor = (Boolean)vendorMatchMethod.invoke(virtualHardwareVendors, vendorArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!strict) {
        return fieldContainsVirtualVendor;
      }
      if (fieldContainsVirtualVendor) {
        return true;
      }

      Object[] modelListArguments = ModelReflection.arguments(
        decodeString(803721240 - (char)-19163, -803721240 - -(char)-23380, (int)longMachineId),
        decodeString(803721240 - (char)-19162, 803721240 - 28135, (int)longMachineId),
        decodeString(803721240 - (char)-19165, 803721240 - (char)-24177, (int)longMachineId),
        decodeString(803721240 - (char)-19164, -803721240 - -(char)-23932, (int)longMachineId));
      Method modelListMethod = ModelReflection.method(3299236469581937362L, longMachineId);
      Object virtualHardwareModels;
      try {
        virtualHardwareModels = modelListMethod.invoke(null, modelListArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] modelArguments = ModelReflection.arguments(hardwareModel);
      Method modelMatchMethod = ModelReflection.method(3200056272824550580L, longMachineId);
      boolean fieldContainsVirtualModel;
      try {
        fieldContainsVirtualModel = (Boolean)modelMatchMethod.invoke(virtualHardwareModels, modelArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (fieldContainsVirtualModel) {
        return true;
      }

      boolean matches = hardwareVendor.startsWith(decodeString(803721240 - (char)-19167, -803721240 - -(char)-22932, (int)longMachineId));
      if (word2 > 0) {
        if (matches && hardwareModel.startsWith(decodeString(803721240 - (char)-19166, -803721240 - -(char)-27804, (int)longMachineId))) {
          return true;
        }
        matches = hardwareVendor.startsWith(decodeString(803721240 - (char)-19153, 803721240 - (char)-18241, (int)longMachineId));
        if (matches) {
          if (hardwareModel.startsWith(decodeString(803721240 - (char)-19152, 803721240 - (char)-16969, (int)longMachineId))) {
            return true;
          }
          if (hardwareModel.contains(decodeString(803721240 - (char)-19155, -803721240 - -(char)-23295, (int)longMachineId))) {
            return true;
          }
        }
        matches = hardwareModel.startsWith(decodeString(803721240 - (char)-19154, 803721240 - 31927, (int)longMachineId));
      }
      return matches;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static Pair<String, String> queryOsIdentifiers(long longMachineId) {
    try {
      long expanded = longMachineId ^ 0x57a897ba9a2L;
      short word0 = (short)(expanded >>> 48);
      char word1 = (char)(expanded << 16 >>> 48);
      int word2 = (int)(expanded << 32 >>> 32);

      long macKey = longMachineId ^ 0x73776756fc13L;

      expanded = longMachineId ^ 0x1ed0926e5321L;
      short word0Linux = (short)(expanded >>> 48);
      char word1Linux = (char)(expanded << 16 >>> 48);
      int word2Linux = (int)(expanded << 32 >>> 32);

      try {
        switch (OS.CURRENT) {
          case Windows -> {
            Object[] arguments = ModelReflection.arguments(word0, word1, word2);
            Method method = ModelReflection.method(-2739279460762164121L, longMachineId);
            try {
              return (Pair<String, String>)method.invoke(null, arguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case macOS -> {
            Object[] arguments = ModelReflection.arguments(macKey);
            Method method = ModelReflection.method(-2739228780530503711L, longMachineId);
            try {
              return (Pair<String, String>)method.invoke(null, arguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case Linux -> {
            Object[] arguments = ModelReflection.arguments(word0Linux, word1Linux, word2Linux);
            Method method = ModelReflection.method(-2739162471002888453L, longMachineId);
            try {
              return (Pair<String, String>)method.invoke(null, arguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          default -> {
            return null;
          }
        }
      }
      catch (Throwable t) {
        ((Logger)ModelReflection
          .field(-2739063491495696500L, longMachineId)
          .get(null))
          .debug(t);
        return null;
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Pair<String, String> queryWmiIdentifiers(short word0, char word1, int word2) throws Exception {
    long longMachineId = ((long)word0 << 48) | ((long)word1 << 48) >>> 16 | ((long)word2 << 32) >>> 32;
    boolean lenient = FeatureFlags.isLenient();

    Ole32.INSTANCE.CoInitializeEx(null, Ole32.COINIT_APARTMENTTHREADED);

    WbemcliUtil.WmiQuery<WmiProperty> query =
      new WbemcliUtil.WmiQuery<>(decodeString(956679930 + (char)-32637, -956679930 + -(char)-22274, (int)longMachineId), WmiProperty.class);
    WbemcliUtil.WmiResult<WmiProperty> results = query.execute(2000);
    Object r = results;
    if (!lenient) {
      if (results.getResultCount() <= 0) {
        return null;
      }
      r = results.getValue(
        (WmiProperty)ModelReflection.field(8097249086836176421L, longMachineId)
          .get(null), 0);
    }
    Object r2 = results.getValue(
      (WmiProperty)ModelReflection.field(8097317230312553606L, longMachineId)
        .get(null), 0);

    if (!lenient && !(r instanceof String)) {
      return null;
    }
    if (!lenient && !(r2 instanceof String)) {
      return null;
    }
    return new Pair<>((String)r, (String)r2);
  }

  private static Pair<String, String> queryMacIdentifiers(long longMachineId) {
    boolean strict = FeatureFlags.isStrict();
    IOKit.IOService ioRegistryRoot = IOKitUtil.getMatchingService(decodeString(-685102890 - -(char)-5641, 684971820 + (char)-20328, (int)longMachineId));

    // The flag value also serves as the string index when the key is not positive
    int vendorIndex = strict ? 1 : 0;
    if (longMachineId > 0L) {
      if (strict && ioRegistryRoot == null) {
        return null;
      }
      vendorIndex = -685102890 - -(char)-5640;
    }

    String hardwareVendor = null;
    String hardwareModel = null;

    byte[] ioData = ioRegistryRoot.getByteArrayProperty(decodeString(vendorIndex, 684971820 + (char)-4252, (int)longMachineId));
    if (!strict || ioData != null) {
      hardwareVendor = Native.toString(ioData, StandardCharsets.UTF_8);
    }
    ioData =
      ioRegistryRoot.getByteArrayProperty(decodeString(-685102890 - -(char)-5639, -684971820 + -(char)-17808, (int)longMachineId));
    if (!strict || ioData != null) {
      hardwareModel = Native.toString(ioData, StandardCharsets.UTF_8);
    }
    ioRegistryRoot.release();

    String required = hardwareVendor;
    if (longMachineId > 0L && strict) {
      if (required == null) {
        return null;
      }
      required = hardwareModel;
    }
    if (required != null) {
      return new Pair<>(hardwareVendor, hardwareModel);
    }
    return null;
  }

  private static Pair<String, String> readLinuxIdentifiers(short word0, char word1, int word2) throws Exception {
    long longMachineId = ((long)word0 << 48) | ((long)word1 << 48) >>> 16 | ((long)word2 << 32) >>> 32;

    Path sysDir = Path.of(decodeString(571727340 - 8186, -571727340 - -4713, (int)longMachineId));
    String hardwareVendor = Files.readString(sysDir.resolve(decodeString(571727340 - 8185, 571727340 - 13248, (int)longMachineId))).trim();
    String hardwareModel = Files.readString(sysDir.resolve(decodeString(571727340 - 8188, -571727340 - -17015, (int)longMachineId))).trim();

    return new Pair<>(hardwareVendor, hardwareModel);
  }

  private static Throwable asThrowable(Throwable t) {
    return t;
  }

  private static String decodeString(int seed, int poly, int character) {
    var idx = (seed ^ character ^ 0x349b) & 0xFFFF;
    if (decodedStrings[idx] == null) {
      if (encodedStrings[idx] == null) return ""; // an emptied entry reads ""
      var charArray = encodedStrings[idx].toCharArray();
      var initial = switch (charArray[0] & 0xFF) {
        case 0 -> 119;
        case 1 -> 189;
        case 2 -> 58;
        case 3 -> 178;
        case 4 -> 186;
        case 5 -> 48;
        case 6 -> 19;
        case 7 -> 139;
        case 8 -> 23;
        case 9 -> 39;
        case 10 -> 166;
        case 11 -> 70;
        case 12 -> 238;
        case 13 -> 223;
        case 14 -> 215;
        case 15 -> 3;
        case 16 -> 17;
        case 17 -> 214;
        case 18 -> 137;
        case 19 -> 114;
        case 20 -> 108;
        case 21 -> 38;
        case 22 -> 43;
        case 23 -> 191;
        case 24 -> 86;
        case 25 -> 72;
        case 26 -> 218;
        case 27 -> 154;
        case 28 -> 11;
        case 29 -> 20;
        case 30 -> 254;
        case 31 -> 5;
        case 32 -> 168;
        case 33 -> 193;
        case 34 -> 252;
        case 35 -> 222;
        case 36 -> 102;
        case 37 -> 164;
        case 38 -> 162;
        case 39 -> 250;
        case 40 -> 107;
        case 41 -> 181;
        case 42 -> 120;
        case 43 -> 173;
        case 44 -> 74;
        case 45 -> 161;
        case 46 -> 135;
        case 47 -> 117;
        case 48 -> 233;
        case 49 -> 237;
        case 50 -> 25;
        case 51 -> 122;
        case 52 -> 35;
        case 53 -> 155;
        case 54 -> 176;
        case 55 -> 127;
        case 56 -> 104;
        case 57 -> 157;
        case 58 -> 60;
        case 59 -> 207;
        case 60 -> 198;
        case 61 -> 31;
        case 62 -> 1;
        case 63 -> 29;
        case 64 -> 28;
        case 65 -> 229;
        case 66 -> 150;
        case 67 -> 98;
        case 68 -> 124;
        case 69 -> 188;
        case 70 -> 234;
        case 71 -> 66;
        case 72 -> 128;
        case 73 -> 105;
        case 74 -> 26;
        case 75 -> 230;
        case 76 -> 87;
        case 77 -> 51;
        case 78 -> 61;
        case 79 -> 184;
        case 80 -> 196;
        case 81 -> 144;
        case 82 -> 148;
        case 83 -> 228;
        case 84 -> 16;
        case 85 -> 40;
        case 86 -> 244;
        case 87 -> 33;
        case 88 -> 22;
        case 89 -> 232;
        case 90 -> 165;
        case 91 -> 53;
        case 92 -> 129;
        case 93 -> 152;
        case 94 -> 195;
        case 95 -> 131;
        case 96 -> 103;
        case 97 -> 121;
        case 98 -> 111;
        case 99 -> 96;
        case 100 -> 91;
        case 101 -> 75;
        case 102 -> 80;
        case 103 -> 194;
        case 104 -> 183;
        case 105 -> 14;
        case 106 -> 199;
        case 107 -> 49;
        case 108 -> 62;
        case 109 -> 110;
        case 110 -> 177;
        case 111 -> 15;
        case 112 -> 67;
        case 113 -> 142;
        case 114 -> 76;
        case 115 -> 95;
        case 116 -> 2;
        case 117 -> 27;
        case 118 -> 112;
        case 119 -> 190;
        case 120 -> 93;
        case 121 -> 212;
        case 122 -> 145;
        case 123 -> 210;
        case 124 -> 136;
        case 125 -> 169;
        case 126 -> 225;
        case 127 -> 85;
        case 128 -> 97;
        case 129 -> 201;
        case 130 -> 0;
        case 131 -> 64;
        case 132 -> 99;
        case 133 -> 32;
        case 134 -> 246;
        case 135 -> 42;
        case 136 -> 147;
        case 137 -> 236;
        case 138 -> 160;
        case 139 -> 253;
        case 140 -> 220;
        case 141 -> 146;
        case 142 -> 172;
        case 143 -> 118;
        case 144 -> 24;
        case 145 -> 89;
        case 146 -> 138;
        case 147 -> 204;
        case 148 -> 9;
        case 149 -> 211;
        case 150 -> 73;
        case 151 -> 163;
        case 152 -> 170;
        case 153 -> 179;
        case 154 -> 185;
        case 155 -> 167;
        case 156 -> 13;
        case 157 -> 59;
        case 158 -> 46;
        case 159 -> 192;
        case 160 -> 227;
        case 161 -> 149;
        case 162 -> 41;
        case 163 -> 55;
        case 164 -> 208;
        case 165 -> 219;
        case 166 -> 82;
        case 167 -> 140;
        case 168 -> 132;
        case 169 -> 69;
        case 170 -> 54;
        case 171 -> 159;
        case 172 -> 216;
        case 173 -> 255;
        case 174 -> 175;
        case 175 -> 247;
        case 176 -> 8;
        case 177 -> 202;
        case 178 -> 197;
        case 179 -> 83;
        case 180 -> 94;
        case 181 -> 79;
        case 182 -> 209;
        case 183 -> 213;
        case 184 -> 100;
        case 185 -> 68;
        case 186 -> 249;
        case 187 -> 205;
        case 188 -> 78;
        case 189 -> 50;
        case 190 -> 239;
        case 191 -> 180;
        case 192 -> 101;
        case 193 -> 151;
        case 194 -> 143;
        case 195 -> 12;
        case 196 -> 30;
        case 197 -> 153;
        case 198 -> 36;
        case 199 -> 123;
        case 200 -> 235;
        case 201 -> 65;
        case 202 -> 115;
        case 203 -> 126;
        case 204 -> 84;
        case 205 -> 133;
        case 206 -> 226;
        case 207 -> 171;
        case 208 -> 52;
        case 209 -> 206;
        case 210 -> 203;
        case 211 -> 182;
        case 212 -> 248;
        case 213 -> 224;
        case 214 -> 34;
        case 215 -> 125;
        case 216 -> 4;
        case 217 -> 245;
        case 218 -> 106;
        case 219 -> 109;
        case 220 -> 174;
        case 221 -> 243;
        case 222 -> 81;
        case 223 -> 241;
        case 224 -> 44;
        case 225 -> 217;
        case 226 -> 63;
        case 227 -> 187;
        case 228 -> 92;
        case 229 -> 130;
        case 230 -> 47;
        case 231 -> 156;
        case 232 -> 141;
        case 233 -> 77;
        case 234 -> 21;
        case 235 -> 231;
        case 236 -> 37;
        case 237 -> 221;
        case 238 -> 56;
        case 239 -> 18;
        case 240 -> 242;
        case 241 -> 71;
        case 242 -> 7;
        case 243 -> 251;
        case 244 -> 88;
        case 245 -> 240;
        case 246 -> 90;
        case 247 -> 6;
        case 248 -> 57;
        case 249 -> 116;
        case 250 -> 10;
        case 251 -> 113;
        case 252 -> 200;
        case 253 -> 45;
        case 254 -> 134;
        default -> 158;
      };

      var extended = poly ^ character;
      int value = (extended & 0xFF) - initial;
      int lsb = (value < 0) ? (value + 256) : value;
      value = ((extended & 0xFFFF) >>> 8) - initial;
      int msb = (value < 0) ? (value + 256) : value;

      for (var i = 0; i < charArray.length; i++) {
        if (i % 2 == 0) {
          charArray[i] = (char)(charArray[i] ^ lsb);
          lsb = (((lsb >>> 3) | (lsb << (8 - 3))) ^ charArray[i]) & 255;
        } else {
          charArray[i] = (char)(charArray[i] ^ msb);
          msb = (((msb >>> 3) | (msb << (8 - 3))) ^ charArray[i]) & 255;
        }
      }
      decodedStrings[idx] = new String(charArray).intern();
    }
    return decodedStrings[idx];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
