package com.jetbrains.bigcodec;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

public class BeanReflector {
    private static final ConcurrentHashMap<Class, List<BeanProperty>> propertiesCache;
    private static final ConcurrentHashMap<Class, MethodHandle> handleCache;
    private static Set<String> ignoredNames;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        long key = 5954397490678L;
        String[] strings = new String[10];
        int count = 0;
        // Two packed segments: every entry is preceded by its length, the first length is given up front
        String data = "";
        int dataLength = data.length();
        int entryLength = '\u0016';
        int segmentKey = 118;
        boolean lastSegment = false;
        int position = -1;
        while (true) {
            if (data.isEmpty()) break; // the packed table was emptied: its entries read ""
            position++;
            char[] chars = data.substring(position, position + entryLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 116;
                        break;
                    case 1:
                        mask = 74;
                        break;
                    case 2:
                        mask = 41;
                        break;
                    case 3:
                        mask = 13;
                        break;
                    case 4:
                        mask = 84;
                        break;
                    case 5:
                        mask = 95;
                        break;
                    default:
                        mask = 120;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (segmentKey ^ mask));
            }
            strings[count++] = new String(chars).intern();
            if ((position += entryLength) < dataLength) {
                entryLength = data.charAt(position);
                continue;
            }
            if (lastSegment) {
                break;
            }
            lastSegment = true;
            data = "";
            dataLength = data.length();
            entryLength = '\u0007';
            segmentKey = 39;
            position = -1;
        }
        encodedStrings = strings;
        decodedStrings = new String[10];
        propertiesCache = new ConcurrentHashMap<>();
        handleCache = new ConcurrentHashMap<>();
        ignoredNames = new HashSet<>(Arrays.asList(decodeString(1572840000 - 31975, -1572840000 - -26064, (int) key),
                decodeString(1572840000 - 31976, -1572840000 - -14341, (int) key),
                decodeString(1572840000 - 31973, -1572840000 - -25991, (int) key),
                decodeString(1572840000 - 31974, -1572840000 - -14844, (int) key),
                decodeString(1572840000 - 31979, -1572840000 - -23861, (int) key),
                decodeString(1572840000 - 31980, -1572840000 - -13555, (int) key)));
    }

    public static boolean isIgnoredName(short s, String string, char c, int n2) {
        return ignoredNames.contains(string);
    }

    public static List getProperties(Class beanClass, long l) {
        long key = l ^ 0x5fdd6876e839L;
        int keyHigh = (int) (key >>> 48);
        int keyMiddle = (int) (key << 16 >>> 48);
        int keyLow = (int) (key << 32 >>> 32);
        String flag = ConfigKeys.current();
        List list = propertiesCache.get(beanClass);
        if (flag == null) {
            return list;
        }
        if (list != null) {
            return list;
        }
        List collected = collectProperties((short) keyHigh, (char) keyMiddle, beanClass, keyLow);
        propertiesCache.put(beanClass, collected);
        return collected;
    }

    private static List collectProperties(short s, char c, Class beanClass, int n2) {
        long key = (long) s << 48 | (long) c << 48 >>> 16 | (long) n2 << 32 >>> 32;
        long ignoreKey = key ^ 0xea1d8f557d1L;
        int ignoreHigh = (int) (ignoreKey >>> 48);
        int ignoreMiddle = (int) (ignoreKey << 16 >>> 48);
        int ignoreLow = (int) (ignoreKey << 32 >>> 32);
        long propertyKey = key ^ 0x5934404096d7L;
        String flag = ConfigKeys.current();
        try {
            ArrayList list = new ArrayList<>();
            for (PropertyDescriptor descriptor : Introspector.getBeanInfo(beanClass).getPropertyDescriptors()) {
                String name = descriptor.getName();
                boolean ignored = isIgnoredName((short) ignoreHigh, name, (char) ignoreMiddle, ignoreLow);
                if (flag == null) {
                    break;
                }
                if (ignored) {
                    continue;
                }
                list.add(new BeanProperty(name, propertyKey, descriptor.getPropertyType(), descriptor.getReadMethod(),
                        descriptor.getWriteMethod()));
            }
            return list;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Looks up (and caches) a virtual String(String name, Object value) method on the bean class; null when it has none
    @Nullable
    private static MethodHandle getMethodHandle(Class beanClass, long l) throws NoSuchMethodException, IllegalAccessException {
        String flag = ConfigKeys.current();
        if (flag == null || handleCache.containsKey(beanClass)) {
            return handleCache.get(beanClass);
        }
        MethodHandles.Lookup lookup = MethodHandles.lookup();
        try {
            String name = decodeString(1100988000 - 22465, 1100988000 - 25621, (int) l);
            MethodType type = MethodType.methodType(String.class, String.class, Object.class);
            MethodHandle methodHandle = lookup.findVirtual(beanClass, name, type);
            handleCache.put(beanClass, methodHandle);
            return methodHandle;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static String describe(long l, Object object) {
        long propertiesKey = l ^ 0x5029b7b1f0feL;
        long nameKey = l ^ 0x25b086820054L;
        long getterKey = l ^ 0x23fe26ec18c1L;
        int getterHigh = (int) (getterKey >>> 48);
        int getterMiddle = (int) (getterKey << 16 >>> 48);
        int getterLow = (int) (getterKey << 32 >>> 32);
        long handleKey = l ^ 0x21dc2b92c661L;
        String flag = ConfigKeys.current();
        StringBuilder stringBuilder = new StringBuilder();
        Class beanClass = object.getClass();
        stringBuilder.append(beanClass.getSimpleName());
        stringBuilder.append("");
        boolean first = true;
        Iterator iterator = getProperties(beanClass, propertiesKey).iterator();
        while (iterator.hasNext()) {
            BeanProperty beanProperty = (BeanProperty) iterator.next();
            try {
                String name = beanProperty.getName(nameKey);
                Method getter = beanProperty.getGetter((short) getterHigh, (char) getterMiddle, getterLow);
                if (getter == null) {
                    continue;
                }
                Object value = getter.invoke(object, new Object[0]);
                if (flag == null) {
                    break;
                }
                String text;
                Annotation marker = getter.getDeclaredAnnotation(Exported.class);
                if (marker != null) {
                    // a non-empty value of an annotated getter is replaced by a fixed text
                    text = value == null ? "" : value.toString();
                    if (!text.isEmpty()) {
                        text = decodeString(1779275250 + 2829, -1779275250 - 26296, (int) l);
                    }
                } else {
                    MethodHandle methodHandle = getMethodHandle(beanClass, handleKey);
                    if (methodHandle != null) {
                        text = (String) methodHandle.bindTo(object).invokeWithArguments(Arrays.asList(name, value));
                    } else {
                        text = String.valueOf(value);
                    }
                }
                if (first) {
                    first = false;
                } else {
                    stringBuilder.append(decodeString(1779275250 + 2826, 1779275250 + 6071, (int) l));
                }
                stringBuilder.append(name).append(decodeString(1779275250 + 2827, -1779275250 - 6416, (int) l))
                        .append(text).append("");
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
            if (flag == null) {
                break;
            }
        }
        stringBuilder.append("");
        return stringBuilder.toString();
    }

    // Decodes the entry of encodedStrings selected by index and key, caching the result
    private static String decodeString(int index, int seed, int key) {
        int slot = (index ^ key ^ 0x68ab) & 0xffff;
        if (decodedStrings[slot] == null) {
            if (encodedStrings[slot] == null) return ""; // an emptied entry reads ""
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: {
                    shift = 178;
                    break;
                }
                case 1: {
                    shift = 27;
                    break;
                }
                case 2: {
                    shift = 23;
                    break;
                }
                case 3: {
                    shift = 117;
                    break;
                }
                case 4: {
                    shift = 15;
                    break;
                }
                case 5: {
                    shift = 218;
                    break;
                }
                case 6: {
                    shift = 91;
                    break;
                }
                case 7: {
                    shift = 167;
                    break;
                }
                case 8: {
                    shift = 12;
                    break;
                }
                case 9: {
                    shift = 190;
                    break;
                }
                case 10: {
                    shift = 64;
                    break;
                }
                case 11: {
                    shift = 86;
                    break;
                }
                case 12: {
                    shift = 194;
                    break;
                }
                case 13: {
                    shift = 221;
                    break;
                }
                case 14: {
                    shift = 42;
                    break;
                }
                case 15: {
                    shift = 142;
                    break;
                }
                case 16: {
                    shift = 120;
                    break;
                }
                case 17: {
                    shift = 2;
                    break;
                }
                case 18: {
                    shift = 213;
                    break;
                }
                case 19: {
                    shift = 147;
                    break;
                }
                case 20: {
                    shift = 217;
                    break;
                }
                case 21: {
                    shift = 140;
                    break;
                }
                case 22: {
                    shift = 9;
                    break;
                }
                case 23: {
                    shift = 56;
                    break;
                }
                case 24: {
                    shift = 255;
                    break;
                }
                case 25: {
                    shift = 224;
                    break;
                }
                case 26: {
                    shift = 130;
                    break;
                }
                case 27: {
                    shift = 58;
                    break;
                }
                case 28: {
                    shift = 175;
                    break;
                }
                case 29: {
                    shift = 63;
                    break;
                }
                case 30: {
                    shift = 180;
                    break;
                }
                case 31: {
                    shift = 116;
                    break;
                }
                case 32: {
                    shift = 157;
                    break;
                }
                case 33: {
                    shift = 16;
                    break;
                }
                case 34: {
                    shift = 67;
                    break;
                }
                case 35: {
                    shift = 174;
                    break;
                }
                case 36: {
                    shift = 85;
                    break;
                }
                case 37: {
                    shift = 38;
                    break;
                }
                case 38: {
                    shift = 25;
                    break;
                }
                case 39: {
                    shift = 54;
                    break;
                }
                case 40: {
                    shift = 44;
                    break;
                }
                case 41: {
                    shift = 76;
                    break;
                }
                case 42: {
                    shift = 183;
                    break;
                }
                case 43: {
                    shift = 133;
                    break;
                }
                case 44: {
                    shift = 52;
                    break;
                }
                case 45: {
                    shift = 30;
                    break;
                }
                case 46: {
                    shift = 126;
                    break;
                }
                case 47: {
                    shift = 8;
                    break;
                }
                case 48: {
                    shift = 65;
                    break;
                }
                case 49: {
                    shift = 29;
                    break;
                }
                case 50: {
                    shift = 159;
                    break;
                }
                case 51: {
                    shift = 138;
                    break;
                }
                case 52: {
                    shift = 72;
                    break;
                }
                case 53: {
                    shift = 122;
                    break;
                }
                case 54: {
                    shift = 125;
                    break;
                }
                case 55: {
                    shift = 235;
                    break;
                }
                case 56: {
                    shift = 66;
                    break;
                }
                case 57: {
                    shift = 109;
                    break;
                }
                case 58: {
                    shift = 113;
                    break;
                }
                case 59: {
                    shift = 3;
                    break;
                }
                case 60: {
                    shift = 104;
                    break;
                }
                case 61: {
                    shift = 222;
                    break;
                }
                case 62: {
                    shift = 102;
                    break;
                }
                case 63: {
                    shift = 243;
                    break;
                }
                case 64: {
                    shift = 168;
                    break;
                }
                case 65: {
                    shift = 188;
                    break;
                }
                case 66: {
                    shift = 55;
                    break;
                }
                case 67: {
                    shift = 127;
                    break;
                }
                case 68: {
                    shift = 35;
                    break;
                }
                case 69: {
                    shift = 68;
                    break;
                }
                case 70: {
                    shift = 207;
                    break;
                }
                case 71: {
                    shift = 62;
                    break;
                }
                case 72: {
                    shift = 5;
                    break;
                }
                case 73: {
                    shift = 209;
                    break;
                }
                case 74: {
                    shift = 70;
                    break;
                }
                case 75: {
                    shift = 250;
                    break;
                }
                case 76: {
                    shift = 189;
                    break;
                }
                case 77: {
                    shift = 26;
                    break;
                }
                case 78: {
                    shift = 88;
                    break;
                }
                case 79: {
                    shift = 59;
                    break;
                }
                case 80: {
                    shift = 13;
                    break;
                }
                case 81: {
                    shift = 200;
                    break;
                }
                case 82: {
                    shift = 19;
                    break;
                }
                case 83: {
                    shift = 84;
                    break;
                }
                case 84: {
                    shift = 252;
                    break;
                }
                case 85: {
                    shift = 160;
                    break;
                }
                case 86: {
                    shift = 80;
                    break;
                }
                case 87: {
                    shift = 101;
                    break;
                }
                case 88: {
                    shift = 184;
                    break;
                }
                case 89: {
                    shift = 135;
                    break;
                }
                case 90: {
                    shift = 106;
                    break;
                }
                case 91: {
                    shift = 199;
                    break;
                }
                case 92: {
                    shift = 112;
                    break;
                }
                case 93: {
                    shift = 177;
                    break;
                }
                case 94: {
                    shift = 21;
                    break;
                }
                case 95: {
                    shift = 128;
                    break;
                }
                case 96: {
                    shift = 216;
                    break;
                }
                case 97: {
                    shift = 92;
                    break;
                }
                case 98: {
                    shift = 108;
                    break;
                }
                case 99: {
                    shift = 237;
                    break;
                }
                case 100: {
                    shift = 17;
                    break;
                }
                case 101: {
                    shift = 118;
                    break;
                }
                case 102: {
                    shift = 245;
                    break;
                }
                case 103: {
                    shift = 187;
                    break;
                }
                case 104: {
                    shift = 99;
                    break;
                }
                case 105: {
                    shift = 49;
                    break;
                }
                case 106: {
                    shift = 60;
                    break;
                }
                case 107: {
                    shift = 219;
                    break;
                }
                case 108: {
                    shift = 103;
                    break;
                }
                case 109: {
                    shift = 173;
                    break;
                }
                case 110: {
                    shift = 149;
                    break;
                }
                case 111: {
                    shift = 31;
                    break;
                }
                case 112: {
                    shift = 248;
                    break;
                }
                case 113: {
                    shift = 161;
                    break;
                }
                case 114: {
                    shift = 181;
                    break;
                }
                case 115: {
                    shift = 172;
                    break;
                }
                case 116: {
                    shift = 141;
                    break;
                }
                case 117: {
                    shift = 203;
                    break;
                }
                case 118: {
                    shift = 196;
                    break;
                }
                case 119: {
                    shift = 36;
                    break;
                }
                case 120: {
                    shift = 50;
                    break;
                }
                case 121: {
                    shift = 93;
                    break;
                }
                case 122: {
                    shift = 14;
                    break;
                }
                case 123: {
                    shift = 4;
                    break;
                }
                case 124: {
                    shift = 10;
                    break;
                }
                case 125: {
                    shift = 98;
                    break;
                }
                case 126: {
                    shift = 28;
                    break;
                }
                case 127: {
                    shift = 215;
                    break;
                }
                case 128: {
                    shift = 185;
                    break;
                }
                case 129: {
                    shift = 242;
                    break;
                }
                case 130: {
                    shift = 197;
                    break;
                }
                case 131: {
                    shift = 206;
                    break;
                }
                case 132: {
                    shift = 202;
                    break;
                }
                case 133: {
                    shift = 204;
                    break;
                }
                case 134: {
                    shift = 193;
                    break;
                }
                case 135: {
                    shift = 232;
                    break;
                }
                case 136: {
                    shift = 143;
                    break;
                }
                case 137: {
                    shift = 225;
                    break;
                }
                case 138: {
                    shift = 89;
                    break;
                }
                case 139: {
                    shift = 155;
                    break;
                }
                case 140: {
                    shift = 148;
                    break;
                }
                case 141: {
                    shift = 247;
                    break;
                }
                case 142: {
                    shift = 51;
                    break;
                }
                case 143: {
                    shift = 208;
                    break;
                }
                case 144: {
                    shift = 40;
                    break;
                }
                case 145: {
                    shift = 145;
                    break;
                }
                case 146: {
                    shift = 115;
                    break;
                }
                case 147: {
                    shift = 191;
                    break;
                }
                case 148: {
                    shift = 253;
                    break;
                }
                case 149: {
                    shift = 241;
                    break;
                }
                case 150: {
                    shift = 211;
                    break;
                }
                case 151: {
                    shift = 151;
                    break;
                }
                case 152: {
                    shift = 182;
                    break;
                }
                case 153: {
                    shift = 164;
                    break;
                }
                case 154: {
                    shift = 100;
                    break;
                }
                case 155: {
                    shift = 123;
                    break;
                }
                case 156: {
                    shift = 131;
                    break;
                }
                case 157: {
                    shift = 6;
                    break;
                }
                case 158: {
                    shift = 230;
                    break;
                }
                case 159: {
                    shift = 69;
                    break;
                }
                case 160: {
                    shift = 144;
                    break;
                }
                case 161: {
                    shift = 57;
                    break;
                }
                case 162: {
                    shift = 1;
                    break;
                }
                case 163: {
                    shift = 61;
                    break;
                }
                case 164: {
                    shift = 111;
                    break;
                }
                case 165: {
                    shift = 170;
                    break;
                }
                case 166: {
                    shift = 246;
                    break;
                }
                case 167: {
                    shift = 212;
                    break;
                }
                case 168: {
                    shift = 195;
                    break;
                }
                case 169: {
                    shift = 22;
                    break;
                }
                case 170: {
                    shift = 18;
                    break;
                }
                case 171: {
                    shift = 90;
                    break;
                }
                case 172: {
                    shift = 83;
                    break;
                }
                case 173: {
                    shift = 214;
                    break;
                }
                case 174: {
                    shift = 132;
                    break;
                }
                case 175: {
                    shift = 7;
                    break;
                }
                case 176: {
                    shift = 192;
                    break;
                }
                case 177: {
                    shift = 37;
                    break;
                }
                case 178: {
                    shift = 124;
                    break;
                }
                case 179: {
                    shift = 163;
                    break;
                }
                case 180: {
                    shift = 79;
                    break;
                }
                case 181: {
                    shift = 11;
                    break;
                }
                case 182: {
                    shift = 39;
                    break;
                }
                case 183: {
                    shift = 231;
                    break;
                }
                case 184: {
                    shift = 46;
                    break;
                }
                case 185: {
                    shift = 82;
                    break;
                }
                case 186: {
                    shift = 201;
                    break;
                }
                case 187: {
                    shift = 136;
                    break;
                }
                case 188: {
                    shift = 169;
                    break;
                }
                case 189: {
                    shift = 114;
                    break;
                }
                case 190: {
                    shift = 20;
                    break;
                }
                case 191: {
                    shift = 78;
                    break;
                }
                case 192: {
                    shift = 41;
                    break;
                }
                case 193: {
                    shift = 32;
                    break;
                }
                case 194: {
                    shift = 156;
                    break;
                }
                case 195: {
                    shift = 81;
                    break;
                }
                case 196: {
                    shift = 134;
                    break;
                }
                case 197: {
                    shift = 105;
                    break;
                }
                case 198: {
                    shift = 107;
                    break;
                }
                case 199: {
                    shift = 96;
                    break;
                }
                case 200: {
                    shift = 47;
                    break;
                }
                case 201: {
                    shift = 43;
                    break;
                }
                case 202: {
                    shift = 121;
                    break;
                }
                case 203: {
                    shift = 139;
                    break;
                }
                case 204: {
                    shift = 119;
                    break;
                }
                case 205: {
                    shift = 94;
                    break;
                }
                case 206: {
                    shift = 166;
                    break;
                }
                case 207: {
                    shift = 229;
                    break;
                }
                case 208: {
                    shift = 249;
                    break;
                }
                case 209: {
                    shift = 154;
                    break;
                }
                case 210: {
                    shift = 87;
                    break;
                }
                case 211: {
                    shift = 73;
                    break;
                }
                case 212: {
                    shift = 233;
                    break;
                }
                case 213: {
                    shift = 162;
                    break;
                }
                case 214: {
                    shift = 205;
                    break;
                }
                case 215: {
                    shift = 251;
                    break;
                }
                case 216: {
                    shift = 240;
                    break;
                }
                case 217: {
                    shift = 74;
                    break;
                }
                case 218: {
                    shift = 238;
                    break;
                }
                case 219: {
                    shift = 0;
                    break;
                }
                case 220: {
                    shift = 171;
                    break;
                }
                case 221: {
                    shift = 158;
                    break;
                }
                case 222: {
                    shift = 48;
                    break;
                }
                case 223: {
                    shift = 176;
                    break;
                }
                case 224: {
                    shift = 45;
                    break;
                }
                case 225: {
                    shift = 53;
                    break;
                }
                case 226: {
                    shift = 228;
                    break;
                }
                case 227: {
                    shift = 137;
                    break;
                }
                case 228: {
                    shift = 129;
                    break;
                }
                case 229: {
                    shift = 179;
                    break;
                }
                case 230: {
                    shift = 77;
                    break;
                }
                case 231: {
                    shift = 165;
                    break;
                }
                case 232: {
                    shift = 226;
                    break;
                }
                case 233: {
                    shift = 152;
                    break;
                }
                case 234: {
                    shift = 223;
                    break;
                }
                case 235: {
                    shift = 210;
                    break;
                }
                case 236: {
                    shift = 75;
                    break;
                }
                case 237: {
                    shift = 254;
                    break;
                }
                case 238: {
                    shift = 236;
                    break;
                }
                case 239: {
                    shift = 239;
                    break;
                }
                case 240: {
                    shift = 227;
                    break;
                }
                case 241: {
                    shift = 110;
                    break;
                }
                case 242: {
                    shift = 150;
                    break;
                }
                case 243: {
                    shift = 198;
                    break;
                }
                case 244: {
                    shift = 95;
                    break;
                }
                case 245: {
                    shift = 71;
                    break;
                }
                case 246: {
                    shift = 24;
                    break;
                }
                case 247: {
                    shift = 186;
                    break;
                }
                case 248: {
                    shift = 153;
                    break;
                }
                case 249: {
                    shift = 244;
                    break;
                }
                case 250: {
                    shift = 97;
                    break;
                }
                case 251: {
                    shift = 34;
                    break;
                }
                case 252: {
                    shift = 234;
                    break;
                }
                case 253: {
                    shift = 33;
                    break;
                }
                case 254: {
                    shift = 146;
                    break;
                }
                default: {
                    shift = 220;
                    break;
                }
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
            for (int j = 0; j < chars.length; j++) {
                if (j % 2 == 0) {
                    chars[j] = (char) (chars[j] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
                } else {
                    chars[j] = (char) (chars[j] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }
}
