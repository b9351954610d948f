/*
 * Holds ten public string constants used as property names, plus a static counter shared with
 * ProductData and LicenseData. The static block gives every slot of a ten-element array a default
 * value and resets the counter to 0. It then unpacks two masked literals into the array, the
 * second starting where the first stopped, and copies the slots into the constants by position.
 * getStatus turns the counter into 0 or 35.
 */
package com.jetbrains.ls.data;

public class ProductDataProperties {

    public static final String TRIAL;
    @Deprecated
    public static final String USERS;
    public static final String ASSET_DATA_ID;
    public static final String CURRENT_USERS;
    public static final String UPCOMING_USERS;
    public static final String UPCOMING_USERS_DATE;
    public static final String QODANA_PLAN;
    public static final String QODANA_CUSTOMER_CODE;
    public static final String QODANA_CUSTOMER_COUNTRY;
    public static final String QODANA_LICENSEE_EMAIL;

    /**
     * Static and unsynchronized: ProductData constructors increment it, and getStatus reads it.
     */
    private static int counter;

    static {
        String[] values = new String[10];
        // Any slot that unpack leaves unwritten keeps a non-null string instead of null.
        java.util.Arrays.fill(values, "");
        setCounter(0);
        // The returned count is the next free slot, so the second call fills the array after the
        // first call's segments.
        int count = unpack("", 5, 60, values, 0);
        unpack("", 19, 103, values, count);
        TRIAL = values[0];
        USERS = values[1];
        ASSET_DATA_ID = values[2];
        CURRENT_USERS = values[3];
        UPCOMING_USERS = values[4];
        UPCOMING_USERS_DATE = values[5];
        QODANA_PLAN = values[6];
        QODANA_CUSTOMER_CODE = values[7];
        QODANA_CUSTOMER_COUNTRY = values[8];
        QODANA_LICENSEE_EMAIL = values[9];
    }

    // Splits a packed literal into length-prefixed segments and unmasks each one into out, starting at count
    private static int unpack(String packed, int firstLength, int key, String[] out, int count) {
        // The first segment's length is firstLength. After each segment, the char that follows
        // gives the next segment's length, and the index++ at the loop top skips over it. For
        // example, with firstLength 5, chars 0 to 4 form one segment, char 5 holds the next length
        // L, and chars 6 to 5+L form the next. For an empty input nothing is written and count
        // comes back unchanged.
        int length = packed.length();
        int segmentLength = firstLength;
        int index = -1;
        while (true) {
            if (packed.isEmpty()) return count;
            index++;
            out[count++] = unmask(packed.substring(index, index + segmentLength), key);
            index += segmentLength;
            if (index >= length) {
                return count;
            }
            segmentLength = packed.charAt(index);
        }
    }

    private static String unmask(String segment, int key) {
        char[] chars = segment.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 5;
                    break;
                case 1:
                    mask = 103;
                    break;
                case 2:
                    mask = 93;
                    break;
                case 3:
                    mask = 118;
                    break;
                case 4:
                    mask = 69;
                    break;
                case 5:
                    mask = 45;
                    break;
                default:
                    mask = 48;
                    break;
            }
            // Uses the same positional XOR scheme as LicenseData, with its own seven keys combined
            // with the caller's key.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    public static void setCounter(int counter) {

        ProductDataProperties.counter = counter;

    }

    public static int getCounter() {

        return counter;

    }

    public static int getStatus() {
        // For example, counter 0 gives 35 and counter 2 gives 0; the LicenseData constructor
        // returns early on any nonzero status.
        return getCounter() == 0 ? 35 : 0;
    }

}
