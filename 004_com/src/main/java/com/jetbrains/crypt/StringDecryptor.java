/*
 * Resolves text at run time through reflective lookups in ModelReflection, addressed by pairs of
 * long ids. The static block calls a looked-up method with a Callback and stores its string in a
 * looked-up field, falling back to a formatted string and then to "". decode sends bytes and a
 * derived key to another looked-up method. bytesToChars and split widen bytes and cut text at a
 * separator, both gated on Guard.current() being non-null.
 */
package com.jetbrains.crypt;

import com.jetbrains.codeWithMe.model.ModelReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public final class StringDecryptor {

    private static String value;

    static {
        try {
            long seed = 128194544813922L;
            char[] data = "".toCharArray();
            int mask = 18;
            int pos = 0;

            if (data.length > 0) do { // the masked text was emptied: it reads ""
                data[pos] ^= mask ^ switch (pos % 7) {
                    case 0:
                        yield 4;
                    case 1:
                        yield 61;
                    case 2:
                        yield 16;
                    case 3:
                        yield 71;
                    case 4:
                        yield 2;
                    case 5:
                        yield 88;
                    default:
                        yield 44;
                };
                pos++;
            } while (pos < data.length);

            final String salt = new String(data).intern();
            String result;
            try {
                Object[] invokeArgs = ModelReflection.packArgs(new Callback());
                Method invokeMethod = ModelReflection.findMethod(4816297064213293988L, seed);
                try {
                    result = (String) invokeMethod.invoke((Object) null, invokeArgs);
                } catch (InvocationTargetException e) {
                    // Unwrapping sends the called method's own exception to the catches here: an
                    // Exception takes the fallback path, while an Error reaches the outer catch.
                    throw e.getTargetException();
                }

                ModelReflection.findField(4816393338130891818L, seed).set(null, result);
            } catch (Exception e) {
                try {
                    result = String.format(salt);
                    ModelReflection.findField(4816393338130891818L, seed).set(null, result);
                } catch (Exception e1) {
                    ModelReflection.findField(4816393338130891818L, seed).set(null, "");
                }
            }
        } catch (Throwable t) {
            // Lets a checked Throwable leave the initializer, which cannot declare one.
            throw sneakyThrow(t);
        }
    }

    public static String decode(byte[] data, long key) throws Throwable {
        // The looked-up method receives the caller's key XORed with a fixed constant, while the
        // lookup itself uses the unmodified key.
        Object[] invokeArgs = ModelReflection.packArgs(data, key ^ 0x758996b13a58L);
        Method invokeMethod = ModelReflection.findMethod(8274258449806729311L, key);

        char[] chars;
        try {
            chars = (char[]) invokeMethod.invoke(null, invokeArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }

        // The invoked method must return a char[]; any other type fails the cast with
        // ClassCastException.
        return new String(chars);
    }

    public static char[] bytesToChars(byte[] data, long timestamp) {
        final char[] array = new char[data.length];
        String[] guard = Guard.current();

        int index = 0;
        while (index != array.length) {
            // Without a guard the array comes back at full length with every char still zero.
            if (guard == null) {
                return array;
            }
            // Masking with 0xFF widens each signed byte to its unsigned value, so byte -1 becomes
            // char 255 and 65 stays 'A'.
            array[index] = (char) (data[index] & 0xFF);
            index++;
        }

        return array;
    }

    public static String[] split(short offset, char leftmost, String source, char separator, int rightmost) {
        long start = (long) offset << 48 | (long) leftmost << 48 >>> 16 | (long) rightmost << 32 >>> 32;

        Vector<String> v = new Vector<String>();
        String[] guard = Guard.current();

        int size;
        while (true) {
            int p = source.indexOf(separator);
            if (guard == null && offset >= 0) {
                // without a guard the result is sized from the first separator position
                size = p;
                break;
            }

            // Only a separator past position 0 splits; a leading separator or none ends the loop
            // with the rest as the last element. "a,b,c" with ',' gives "a", "b", "c", while ",a"
            // stays one element.
            if (guard != null && p > 0) {
                v.addElement(source.substring(0, p));
                source = source.substring(p + 1);
            } else {
                v.addElement(source);
                size = v.size();
                break;
            }
        }

        String[] result = new String[size];
        int index = 0;
        while (index != result.length) {
            // a negative offset never advances the index
            if (offset >= 0) {
                // Without a guard every slot of the result is still null.
                if (guard == null) {
                    return result;
                }
                // In this branch v holds exactly size elements, so elementAt stays in range.
                result[index] = (String) v.elementAt(index);
                index++;
            }
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
