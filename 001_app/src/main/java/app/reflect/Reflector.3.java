/*
 * Resolves reflective handles from integer keys and decodes string constants, caching each result
 * in static arrays so that every slot is worked out at most once. loadClass, getField and
 * getMethod all share cache and descriptors: a slot holds a String until its first lookup replaces
 * it with the resolved Class, Field or Method. Field and method descriptors name their owner and
 * types by base-36 keys, which are fed back into loadClass with a zero mask, so the class slots
 * they name must also hold class names. A field is searched through each superclass level and the
 * interfaces of that level, while a method is first searched through superclasses and then through
 * their interfaces. The args overloads pack values, boxing primitives, into Object arrays, and
 * decodeString undoes a two-key rolling XOR on a stored string and keeps the interned result.
 */
package app.reflect;

import com.intellij.ide.d.P.hd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// Resolves classes, fields and methods from encoded descriptors, caching each result,
// builds argument arrays and decodes string constants.
public class Reflector {
    /**
     * Shared by loadClass, getField and getMethod at the index that decode returns; an entry that
     * is still a String counts as unresolved, and anything else is returned as it stands after a
     * cast.
     */
    private static final Object[] cache;
    /**
     * Parallel to cache: a class slot holds a name for Class.forName, while field and method slots
     * hold the char-8 layouts described at getField and getMethod.
     */
    private static final String[] descriptors;
    private static final long seed =
            hd.a(8183040415389347316L, -7764992978462665303L, null).a(5506757173091L);
    /**
     * Indexed by the 16-bit slot computed in decodeString; each entry must have at least one char,
     * because its first char picks the offset.
     */
    private static final String[] encodedStrings;
    /**
     * Starts empty per slot and is filled on the first decodeString call for that slot, which
     * later calls read directly.
     */
    private static final String[] decodedStrings;

    /**
     * Loads the named class on first use and stores the Class in place of its name, so later calls
     * with keys that map to the same index skip Class.forName.
     */
    private static Class loadClass(long id, long mask) {
        int index = decode(id, mask);
        Object cached = cache[index];
        try {
            // Only a String placeholder triggers loading; a slot already holding a Class falls
            // through to the cast below.
            if (cached instanceof String) {
                Class loaded = Class.forName(descriptors[index]);
                cache[index] = loaded;
                return loaded;
            }
        } catch (Exception e) {
            // Only the text of the failure is kept, not the exception as a cause, so the original
            // stack trace is lost; the slot keeps its String and the next call tries to load
            // again.
            throw new RuntimeException(e.toString());
        }
        return (Class) cached;
    }

    /**
     * Matches on exact name and on identical type (==), not on assignability, so a field declared
     * as Object does not match a lookup for String; returns the first match or null.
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
     * Checks the class's own declared fields, then each of its interfaces in getInterfaces order,
     * recursing depth-first into super-interfaces; superclasses are not visited here, which
     * getField does itself.
     */
    private static Field findField(Class owner, String name, Class type) {
        Field field = findDeclaredField(owner, name, type);
        if (field != null) {
            return field;
        }
        // A class with no interfaces yields an empty array, so the loop runs zero times and the
        // method returns null.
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

    // Descriptor layout: owner class key, name and field type key, separated by char 8.
    public static Field getField(long id, long mask) {
        // On a cache hit returns the stored Field at once; otherwise parses the descriptor,
        // resolves owner and type through loadClass, searches upward and caches the first match.
        int index = decode(id, mask);
        Object cached = cache[index];
        if (cached instanceof String) {
            String descriptor = descriptors[index];
            // indexOf(8) looks for the char with code 8, which is what divides the three parts;
            // the owner key is everything before the first one.
            int separator = descriptor.indexOf(8);
            // Keys are base-36 text; for example "1a" parses to 1*36 + 10 = 46, which is passed to
            // loadClass as the id with a mask of 0.
            Class owner = loadClass(Long.parseLong(descriptor.substring(0, separator), 36), 0L);
            int nameEnd = descriptor.indexOf(8, separator + 1);
            String name = descriptor.substring(separator + 1, nameEnd);
            // The type key runs from after the second separator to the end of the string, so a
            // field descriptor has no trailing separator.
            Class type = loadClass(Long.parseLong(descriptor.substring(nameEnd + 1), 36), 0L);
            Class current = owner;
            // At each level the declared fields are checked first and then the interfaces of that
            // level, so a field declared on a class hides one with the same name and type on any
            // of its interfaces or superclasses.
            while (true) {
                Field field = findDeclaredField(current, name, type);
                if (field != null) {
                    cache[index] = field;
                    return field;
                }
                // Interface fields are searched through findField, which recurses into
                // super-interfaces before the next entry at this level is tried.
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
                // The walk stops by name after the class called java.lang.Object has been
                // searched, so that class is always searched last when the chain reaches it.
                if (current.getName().equals("java.lang.Object")) {
                    break;
                }
                current = current.getSuperclass();
                // When getSuperclass returns null, as it does for an interface, the walk carries
                // on from the class that loadClass resolves for this fixed key instead of
                // stopping.
                if (current == null) {
                    current = loadClass(1892974943960420L, 0L);
                }
            }
            // Reached only after the whole chain was searched without a match; the slot is not
            // updated, so each later call repeats the full search before throwing again.
            StringBuffer stringBuffer = new StringBuffer();
            // The message has the form "NoSuchFieldException in Owner Type name" using the fully
            // qualified names of owner and type.
            stringBuffer.append("NoSuchFieldException in ").append(owner.getName()).append(' ')
                    .append(type.getName()).append(' ').append(name);
            throw new RuntimeException(stringBuffer.toString());
        }
        return (Field) cached;
    }

    /**
     * Matches on name, on identical return type and on the exact parameter count, then on each
     * parameter type by identity; only the first paramCount entries of paramTypes are read.
     */
    private static Method findDeclaredMethod(Class owner, String name, Class returnType, int paramCount,
                                             Class[] paramTypes) {
        Method[] declaredMethods = owner.getDeclaredMethods();
        int length = declaredMethods.length;
        int m = 0;
        while (m < length) {
            Method method = declaredMethods[m];
            if (method.getName().equals(name) && method.getReturnType() == returnType) {
                Class[] parameterTypes = method.getParameterTypes();
                if (parameterTypes.length == paramCount) {
                    int p = 0;
                    // Stops at the first parameter whose type differs, so reaching paramCount
                    // means every position matched; with zero parameters the loop does not run and
                    // 0 == 0 accepts the method.
                    while (p < paramCount && parameterTypes[p] == paramTypes[p]) {
                        p++;
                    }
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
     * Same order as findField: the type's own declared methods first, then each interface
     * depth-first, with no superclass step.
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
        // Resolves on first use like getField, but the descriptor carries a variable number of
        // type keys, so their count is worked out first.
        int index = decode(id, mask);
        Object cached = cache[index];
        if (cached instanceof String) {
            String descriptor = descriptors[index];
            int separator = descriptor.indexOf(8);
            Class owner = loadClass(Long.parseLong(descriptor.substring(0, separator), 36), 0L);
            int nameEnd = descriptor.indexOf(8, separator + 1);
            String name = descriptor.substring(separator + 1, nameEnd);
            // Counts separators after the one ending the name: for "owner\bname\bA\bB\bR\b" the
            // loop finds the ones after A, B and R and exits on the fourth pass, giving typeCount
            // 3 and paramCount 2.
            int typeCount = -1;
            int position = nameEnd;
            do {
                typeCount++;
                position++;
            } while ((position = descriptor.indexOf(8, position)) > -1);
            int paramCount;
            // The descriptor must hold at least one type key, the return type; with none,
            // typeCount would be 0 and the array size -1 would throw NegativeArraySizeException.
            Class[] paramTypes = new Class[paramCount = typeCount - 1];
            // The last type read is the return type.
            Class returnType = null;
            // Each key runs from start up to its following char 8, which is why every type key,
            // the last one included, must be followed by that separator.
            int start = nameEnd + 1;
            for (int t = 0; t < typeCount; t++) {
                int end = descriptor.indexOf(8, start);
                returnType = loadClass(Long.parseLong(descriptor.substring(start, end), 36), 0L);
                if (t < paramCount) {
                    paramTypes[t] = returnType;
                }
                start = end + 1;
            }
            // The first pass looks only at declared methods up the superclass chain, so a method
            // declared on a class or superclass wins over one found on any interface.
            Class current = owner;
            while (true) {
                Method method = findDeclaredMethod(current, name, returnType, paramCount, paramTypes);
                if (method != null) {
                    cache[index] = method;
                    return method;
                }
                if (current.getName().equals("java.lang.Object")) {
                    break;
                }
                // An owner with no superclass, such as an interface, ends this first pass after
                // its own declared methods; the second pass then covers its interfaces.
                if ((current = current.getSuperclass()) == null) {
                    loadClass(1892974943960420L, 0L);
                    break;
                }
            }
            // The second pass restarts at the owner and, at each level, searches that level's
            // interfaces recursively through findMethod, using the same fixed-key fallback as
            // getField when a superclass is null.
            Class searched = owner;
            while (true) {
                Class[] interfaces = searched.getInterfaces();
                if (interfaces != null) {
                    int i = 0;
                    while (true) {
                        if (i >= interfaces.length) {
                            break;
                        }
                        Method method = findMethod(interfaces[i], name, returnType, paramCount, paramTypes);
                        if (method != null) {
                            cache[index] = method;
                            return method;
                        }
                        i++;
                    }
                }
                // As in getField, only reaching a class named java.lang.Object ends this loop when
                // nothing matches.
                if (searched.getName().equals("java.lang.Object")) {
                    break;
                }
                searched = searched.getSuperclass();
                if (searched == null) {
                    searched = loadClass(1892974943960420L, 0L);
                }
            }
            // Thrown only when neither pass finds a match, and nothing is cached, so a failing
            // lookup is repeated on each call.
            StringBuffer stringBuffer = new StringBuffer();
            // Produces text such as "NoSuchMethodException in a.Owner java.lang.String name(int,
            // a.Type)".
            stringBuffer.append("NoSuchMethodException in ").append(owner.getName()).append(' ')
                    .append(returnType.getName()).append(' ').append(name).append('(');
            int p = 0;
            while (p < paramCount) {
                stringBuffer.append(paramTypes[p].getName());
                p++;
                // The comma is added only between names, so a method with no parameters prints as
                // "name()".
                if (p < paramCount) {
                    stringBuffer.append(", ");
                }
            }
            stringBuffer.append(')');
            throw new RuntimeException(stringBuffer.toString());
        }
        return (Method) cached;
    }

    /**
     * Returns a new zero-length array on each call rather than a shared one.
     */
    public static Object[] args() {
        return new Object[0];
    }

    /**
     * Each primitive is boxed through its wrapper constructor, which creates a new wrapper object
     * each time, and the values keep the order of the parameters.
     */
    public static Object[] args(short value, char character, int number) {
        return new Object[]{new Short(value), new Character(character), new Integer(number)};
    }

    public static Object[] args(long value) {
        return new Object[]{new Long(value)};
    }

    /**
     * Object arguments are stored as given, while the long is boxed into a new Long at index 1.
     */
    public static Object[] args(Object first, long value) {
        return new Object[]{first, new Long(value)};
    }

    public static Object[] args(Object first, Object second) {
        return new Object[]{first, second};
    }

    public static Object[] args(Object first) {
        return new Object[]{first};
    }

    /**
     * Boxed through the Boolean constructor, so the element is a new object rather than the shared
     * Boolean.TRUE or Boolean.FALSE, although equals still compares by value.
     */
    public static Object[] args(boolean flag) {
        return new Object[]{new Boolean(flag)};
    }

    public static Object[] args(Object first, long value, Object last) {
        return new Object[]{first, new Long(value), last};
    }

    public static Object[] args(int number) {
        return new Object[]{new Integer(number)};
    }

    /**
     * Keeps the order of the parameters: the three booleans at indexes 0 to 2 and the int at index
     * 3.
     */
    public static Object[] args(boolean flag, boolean flag2, boolean flag3, int number) {
        return new Object[]{new Boolean(flag), new Boolean(flag2), new Boolean(flag3), new Integer(number)};
    }

    public static Object[] args(Object first, int number) {
        return new Object[]{first, new Integer(number)};
    }

    /**
     * The two longs are boxed separately at indexes 1 and 2, between the two objects passed
     * through unchanged.
     */
    public static Object[] args(Object first, long value, long value2, Object last) {
        return new Object[]{first, new Long(value), new Long(value2), last};
    }

    public static Object[] args(int number, Object last) {
        return new Object[]{new Integer(number), last};
    }

    public static Object[] args(boolean flag, boolean flag2) {
        return new Object[]{new Boolean(flag), new Boolean(flag2)};
    }

    public static Object[] args(long value, Object last) {
        return new Object[]{new Long(value), last};
    }

    public static Object[] args(Object first, Object second, Object third) {
        return new Object[]{first, second, third};
    }

    public static Object[] args(Object first, Object second, Object third, Object fourth) {
        return new Object[]{first, second, third, fourth};
    }

    public static Object[] args(int number, int number2) {
        return new Object[]{new Integer(number), new Integer(number2)};
    }

    public static Object[] args(Object first, int number, Object last) {
        return new Object[]{first, new Integer(number), last};
    }

    /**
     * The widest overload, with six objects in parameter order and no boxing.
     */
    public static Object[] args(Object first, Object second, Object third, Object fourth, Object fifth,
                                Object sixth) {
        return new Object[]{first, second, third, fourth, fifth, sixth};
    }

    public static Object[] args(Object first, boolean flag) {
        return new Object[]{first, new Boolean(flag)};
    }

    /**
     * Decodes once per slot and returns the interned string after that; the key only counts on
     * that first call, so a later call for the same slot with a different key still gets the
     * string decoded the first time.
     */
    private static String decodeString(int slot, int key, int mask) {
        // Only the low 16 bits of slot ^ mask ^ the constant are kept, so inputs whose XOR differs
        // only above bit 15 share one slot and one cached string.
        int index = (slot ^ mask ^ 0xffffa56e) & 0xffff;
        // An empty entry means this slot has not been decoded yet; after that it is always filled,
        // because the decode path ends by storing a string.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int offset;
            // The low byte of the first encoded char picks a per-string offset from this table;
            // that char is itself decoded in the loop below like any other char.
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
                // Because the selector is masked to 0..255 and cases 0..254 are listed, only the
                // value 255 reaches this branch.
                default:
                    offset = 142;
                    break;
            }
            // Only the low 16 bits of key ^ mask are used below: the low byte seeds the
            // even-position key and the next byte seeds the odd-position key.
            int mixed = key ^ mask;
            // Subtraction wraps into 0..255: with mixed 0x1234 and offset 64, keyLow is 52 - 64 =
            // -12, raised to 244, and keyHigh is 18 - 64 = -46, raised to 210.
            int keyLow = (mixed & 0xff) - offset;
            if (keyLow < 0) {
                keyLow += 256;
            }
            int keyHigh = ((mixed & 0xffff) >>> 8) - offset;
            if (keyHigh < 0) {
                keyHigh += 256;
            }
            // Even and odd positions use separate rolling keys, each updated from the decoded char.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    // The XOR touches only the low 8 bits of the char, so any bits above them in
                    // an encoded char pass through unchanged.
                    chars[position] = (char) (chars[position] ^ keyLow);
                    // The key is rotated right by 3 within 8 bits and then mixed with the decoded
                    // char: 244 (11110100) rotates to 158 (10011110), and if the decoded char is
                    // 'a' (97) the next even key is 158 ^ 97 = 255.
                    keyLow = ((keyLow >>> 3 | keyLow << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ keyHigh);
                    // Same update for odd positions, so each half depends on every earlier decoded
                    // char in that half, and a wrong starting key corrupts all later chars of that
                    // parity.
                    keyHigh = ((keyHigh >>> 3 | keyHigh << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interning makes equal decoded strings the same instance across slots, so callers can
            // compare them with ==.
            decodedStrings[index] = new String(chars).intern();
        }
        // Both the first and every later call return the stored entry, so a slot's result never
        // changes once decoded.
        return decodedStrings[index];
    }
}
