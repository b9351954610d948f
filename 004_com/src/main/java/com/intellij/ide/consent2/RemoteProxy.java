/*
 * Implements ActionHandler by sending each call through reflective lookups. A 64-bit key, passed
 * whole or rebuilt from a short, a char and an int, is XORed with fixed constants to give one
 * derived key per call. ModelReflection resolves the Method to run from a constant and the key.
 * The text-producing methods call boolean and Date methods on this object whose argument lists
 * match the protected helpers here, read report objects from ExtendedLicenseSource payloads, and
 * pass a pattern from the static string table to a static message method. The interface methods
 * and protected helpers all catch any Throwable, unwrap InvocationTargetException first, and
 * rethrow it unchecked, so callers see the invoked method's own exception.
 */
package com.intellij.ide.consent2;

import com.intellij.account.model.ChannelPayload;
import com.intellij.ide.coroutines.ActionTarget;
import com.intellij.ide.reflection.Equalizer;
import com.intellij.ide.reflection.ExtendedLicenseSource;
import com.intellij.ide.consent.reflection.ReportFormatter;
import com.intellij.ide.consent.reflection.ReportLabel;
import com.intellij.ide.reflection.ReportPayload;
import com.intellij.ide.reflection.ReportRecord;
import com.intellij.ide.consent.reflection.ReportSummary;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.codeWithMe.model.ModelReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteProxy implements ActionHandler {
    /**
     * Final, so the constructor's assignment is the only one; the NotNull contract is an
     * annotation only and the constructor does not check it.
     */
    @NotNull
    private final ActionFilter delegate;
    /**
     * Filled once by the static initializer with one entry per chunk, in chunk order, so an
     * entry's index is its chunk's position across both data strings.
     */
    private static final String[] encryptedStrings;
    /**
     * Cache of the same length 33, so index i here matches index i in encryptedStrings; entries
     * stay null until decryptString first decodes them, and that first result is kept for every
     * later call.
     */
    private static final String[] decryptedStrings;

    // Decodes the string table, chunk by chunk, from the two embedded data strings.
    static {
        // Fixed capacity of 33; count advances by one per chunk, so the two data strings together
        // must hold at most 33 chunks.
        String[] strings = new String[33];
        int count = 0;
        // data is the source being read; its length is kept in a separate variable because the
        // loop compares positions against it and swaps both when it moves to the second source.
        String data = "";
        int length = ""
                .length();
        // The first chunk's length is given here rather than stored in data; every later chunk in
        // the same source is preceded by one char holding its length.
        char chunkLength = '\u0018';
        // Starts one before the first char because each chunk read is preceded by position++,
        // which also steps over the length char in front of later chunks.
        int position = -1;
        outer:
        while (true) {
            if (data.isEmpty()) break; // the packed table was emptied: its entries read ""
            // First-source chunks use key 35; the inner loop switches to 43 for the second source,
            // and continue outer restores 35 for each new first-source chunk.
            int xorKey = 35;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            // phase -1 marks a chunk from the first source and 0 one from the second; it decides
            // below whether running out of data ends the table or moves on to the next source.
            int phase = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int salt;
                    // The salt repeats every seven chars, and each char is XORed with xorKey ^
                    // salt; for example index 9 gives 9 % 7 = 2, so salt 95, and with key 35 the
                    // mask is 0x23 ^ 0x5F = 0x7C.
                    switch (index % 7) {
                        case 0:
                            salt = 65;
                            break;
                        case 1:
                            salt = 114;
                            break;
                        case 2:
                            salt = 95;
                            break;
                        case 3:
                            salt = 61;
                            break;
                        case 4:
                            salt = 110;
                            break;
                        case 5:
                            salt = 36;
                            break;
                        default:
                            salt = 99;
                            break;
                    }
                    // XOR with the same mask is its own inverse, so this single step restores the
                    // char; the cast back to char keeps the result within 16 bits.
                    chars[index] = (char) (chars[index] ^ (xorKey ^ salt));
                    index++;
                } while (index < chars.length);
                // Interned so equal entries, and any equal literal elsewhere, share one String
                // instance.
                String value = new String(chars).intern();
                if (phase == 0) {
                    strings[count++] = value;
                    // In the second source, stepping past the chunk either ends the whole table or
                    // lands on the next length char.
                    if ((position += chunkLength) >= length) {
                        break outer;
                    }
                    chunkLength = data.charAt(position);
                } else {
                    strings[count++] = value;
                    // In the first source a further chunk restarts the outer loop, which resets
                    // xorKey to 35 and phase to -1 and skips the length char through position++.
                    if ((position += chunkLength) < length) {
                        chunkLength = data.charAt(position);
                        continue outer;
                    }
                    // First source exhausted: swap in the second source and its length, give its
                    // first chunk length 12, and rewind position so the position++ below lands on
                    // index 0.
                    data = "";
                    length = ""
                            .length();
                    chunkLength = '\f';
                    position = -1;
                }
                // Reached both after a second-source chunk and right after the switch; setting
                // phase to 0 keeps all remaining chunks on the second-source path with key 43.
                xorKey = 43;
                position++;
                chunk = data.substring(position, position + chunkLength);
                phase = 0;
            }
        }
        // Assigning only after the loop sets both final fields exactly once; decryptedStrings
        // starts all null and is filled lazily.
        encryptedStrings = strings;
        decryptedStrings = new String[33];
    }

    public RemoteProxy(@NotNull long key,
                       @NotNull ActionFilter delegate) {
        // Only the delegate is kept per instance; the other methods work from their arguments, the
        // static string table and state read reflectively.
        this.delegate = delegate;
    }

    /**
     * With a non-negative key, reads an instance field that ModelReflection picks from the key,
     * then invokes a method, also picked by key, on that field's value with target as the only
     * argument. With a negative key no lookup happens, and target itself is returned through a
     * String cast.
     */
    @Override
    public @NlsSafe @NotNull String getText(@NotNull long key,
                                            @NotNull ActionTarget target) {
        try {
            Object result = target;
            if (key >= 0L) {
                // Field.get(this) reads the value on this instance; a failure in lookup or access
                // reaches the outer catch and leaves through rethrow.
                Object delegateValue = ModelReflection.field(-5273695525539495423L, key).get(this);
                // Arguments are packed into an Object[] because Method.invoke takes them that way;
                // primitives, where passed, travel boxed.
                Object[] arguments = ModelReflection.args(target);
                Method method = ModelReflection.method(-5228928842545038500L, key);
                try {
                    result = method.invoke(delegateValue, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A non-String result from the invoked method fails here with ClassCastException,
            // which also leaves through rethrow.
            return (String) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same field-then-method path as getText but with no branch on the key's sign: it always
     * invokes, passing key ^ 0x7aef3bd02d2 before target, while the plain key drives both lookups.
     */
    @Override
    public @Nullable String findName(@NotNull ActionTarget target,
                                     long key) {
        try {
            // Each derived key is the caller's key XORed with a fixed constant, so one caller
            // value yields a distinct, repeatable key per call; XOR with the same constant gives
            // back the original.
            long derivedKey = key ^ 0x7aef3bd02d2L;
            Object delegateValue = ModelReflection.field(-2276543917863627591L, key).get(this);
            Object[] arguments = ModelReflection.args(derivedKey, target);
            Method method = ModelReflection.method(-2276345115092008618L, key);
            try {
                return (String) method.invoke(delegateValue, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Asks up to three boolean methods on this about payload, stops at the first that answers
     * true, and then formats a table pattern chosen by that outcome. It returns null when found
     * stays false, the last answer was false and keyLow is negative.
     */
    @Override
    public @Nullable String resolveLabel(@NotNull short keyHigh,
                                         char keyMiddle,
                                         int keyLow,
                                         @NotNull ChannelPayload payload) {
        try {
            // Rebuilds the 64-bit key: keyHigh fills bits 48 to 63, keyMiddle bits 32 to 47 and
            // keyLow bits 0 to 31, and the << 32 >>> 32 drops keyLow's sign extension. For keyHigh
            // 1, keyMiddle 2 and keyLow -1 the key is 0x00010002FFFFFFFF.
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            // acceptKey follows payload in its argument list while stateKey and filterKey precede
            // it, mirroring the parameter order of isAccepted, checkState and matchesFilter in
            // this class.
            long acceptKey = key ^ 0x853c87c76a5L;
            long stateKey = key ^ 0x1f7307ed3acdL;
            long messageKey = key ^ 0x3c8263084c98L;
            long filterKey = key ^ 0x162cddf5cc88L;
            // Read once and reused, so every branch in this call sees the same flag; with a
            // non-zero flag both follow-up checks are skipped and only the first answer counts.
            int flag = FlowGuard.primary();

            Object[] acceptArguments = ModelReflection.args(payload, acceptKey);
            Method acceptMethod = ModelReflection.method(4948590523040943349L, key);
            int code;
            try {
                // Method.invoke returns the boolean boxed; code becomes 1 for true and 0 for false
                // so the later tests treat it as an int.
                code = ((Boolean) acceptMethod.invoke(this, acceptArguments)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            boolean found = false;
            // keyHigh carries the key's sign bit, so this is the same test as key >= 0; the second
            // check runs only when the first answered false.
            if (keyHigh >= 0 && flag == 0) {
                if (code != 0) {
                    found = true;
                } else {
                    Object[] stateArguments = ModelReflection.args(stateKey, payload);
                    Method stateMethod = ModelReflection.method(4948528528007235122L, key);
                    try {
                        code = ((Boolean) stateMethod.invoke(this, stateArguments)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            // Reached with found still false when the first two checks failed or when keyHigh was
            // negative; a true answer already held in code sets found without a third call.
            if (!found && flag == 0) {
                if (code != 0) {
                    found = true;
                } else {
                    Object[] filterArguments = ModelReflection.args(filterKey, payload);
                    Method filterMethod = ModelReflection.method(4948724493950088399L, key);
                    try {
                        code = ((Boolean) filterMethod.invoke(this, filterArguments)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }

            // A successful check formats the success pattern with no arguments; the message method
            // is invoked with a null receiver, which Method.invoke allows only for a static
            // method.
            if (found) {
                Object[] messageArguments = ModelReflection.args(decryptString(957990630 - (char) -1441,
                        957990630 - (char) -11684, (int) key), messageKey, new Object[0]);
                Method messageMethod = ModelReflection.method(5063208980018064717L, key);
                try {
                    return (String) messageMethod.invoke(null, messageArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // No check succeeded. With a negative keyLow a zero code ends in null; a non-zero
            // code, which can occur only when a non-zero flag skipped the follow-up checks, is
            // replaced by a fixed table id.
            if (keyLow < 0) {
                if (code == 0) {
                    return null;
                }
                code = 957990630 - (char) -1440;
            }
            // Shared tail: code is either the last check's 0 or 1 or the id set just above, and
            // decryptString maps it together with the key to a table index.
            Object[] messageArguments = ModelReflection.args(decryptString(code, 957990630 - (char) -8962, (int) key),
                    messageKey, new Object[0]);
            Method messageMethod = ModelReflection.method(5063208980018064717L, key);
            try {
                return (String) messageMethod.invoke(null, messageArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Splits key ^ 0x69900500899b back into short, char and int parts and passes them to a boolean
     * method on payload; the Boolean result is unboxed on return, so a null answer would end in
     * NullPointerException.
     */
    protected boolean isAccepted(@NotNull ChannelPayload payload,
                                 long key) {
        try {
            long derivedKey = key ^ 0x69900500899bL;
            // Inverse of the assembly in resolveLabel: for a derived key of 0x00010002FFFFFFFF,
            // high is 1, middle is 2 and low is -1 once cast to int.
            int high = (int) (derivedKey >>> 48);
            int middle = (int) (derivedKey << 16 >>> 48);
            int low = (int) (derivedKey << 32 >>> 32);
            // Casting to short and char keeps the low 16 bits of each part, so the receiving side
            // can rebuild exactly the same 64-bit value.
            Object[] arguments = ModelReflection.args((short) high, (char) middle, low);
            Method method = ModelReflection.method(3717204291484680354L, key);
            try {
                return (Boolean) method.invoke(payload, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same split-and-call shape as isAccepted, with its own XOR constant and method lookup; the
     * key arrives here first and as one long.
     */
    protected boolean checkState(@NotNull long key,
                                 @NotNull ChannelPayload payload) {
        try {
            long derivedKey = key ^ 0x5e9b84f6cae2L;
            int high = (int) (derivedKey >>> 48);
            int middle = (int) (derivedKey << 16 >>> 48);
            int low = (int) (derivedKey << 32 >>> 32);
            Object[] arguments = ModelReflection.args((short) high, (char) middle, low);
            Method method = ModelReflection.method(9223087885870143500L, key);
            try {
                return (Boolean) method.invoke(payload, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads a report from payload and asks it, with a new Equalizer, for a value; the answer is
     * true only when that value equals Boolean.TRUE.
     */
    protected boolean matchesFilter(@NotNull long key,
                                    @NotNull ChannelPayload payload) {
        try {
            long reportKey = key ^ 0x27dd5b8c3c2dL;
            long valueKey = key ^ 0x4a60e20efdc3L;
            int flag = FlowGuard.secondary();
            // With a non-zero flag, a payload that is not an ExtendedLicenseSource returns false
            // before any reflective call.
            if (flag != 0 && !(payload instanceof ExtendedLicenseSource)) {
                return false;
            }
            ExtendedLicenseSource source = (ExtendedLicenseSource) payload;
            // Comparing through expected.equals(value) instead of unboxing value means a null or
            // non-Boolean result yields false rather than an exception.
            Boolean expected = Boolean.TRUE;
            Object[] reportArguments = ModelReflection.args(reportKey);
            Method reportMethod = ModelReflection.method(-8443676069879848129L, key);
            Object report;
            try {
                report = reportMethod.invoke(source, reportArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A fresh Equalizer is created for each call and passed after valueKey to the report's
            // method.
            Object[] valueArguments = ModelReflection.args(valueKey, new Equalizer());
            Method valueMethod = ModelReflection.method(-8443406433476483712L, key);
            Object value;
            try {
                value = valueMethod.invoke(report, valueArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return expected.equals(value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds display text for payload and fills it into a table pattern. A negative key returns
     * the bare pattern, though payload first goes through a String cast. Otherwise the text is the
     * report's label plus an optional formatted part when flag is zero and payload is an
     * ExtendedLicenseSource, or the result of a keyed method on payload.
     */
    @Override
    public @NlsSafe @NotNull String formatValue(
        @NotNull ChannelPayload payload,
        long key) {
        try {
            long reportKey = key ^ 0x58f6d9a1b3ccL;
            long valueKey = key ^ 0x354b60237222L;
            long textKey = key ^ 0x5c401f89e0d3L;
            long messageKey = key ^ 0x55853cd00ff1L;
            int flag = FlowGuard.primary();
            Object value = payload;
            String text;
            // A negative key takes this branch before any reflective call is made.
            if (key < 0L) {
                text = (String) value;
            } else if (flag == 0 && value instanceof ExtendedLicenseSource) {
                ExtendedLicenseSource source = (ExtendedLicenseSource) payload;
                Object[] reportArguments = ModelReflection.args(reportKey);
                Method reportMethod = ModelReflection.method(374773427517910238L, key);
                ReportPayload report;
                try {
                    report = (ReportPayload) reportMethod.invoke(source, reportArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] formattedArguments = ModelReflection.args(valueKey, new ReportFormatter());
                // The formatter and the label lookup use the same method constant and key, so one
                // report method serves both; only the ReportFormatter or ReportLabel object passed
                // after valueKey differs.
                Method formattedMethod = ModelReflection.method(374785851144497761L, key);
                Object formattedValue;
                try {
                    formattedValue = formattedMethod.invoke(report, formattedArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // String.valueOf turns a null result into the text null, so the emptiness test
                // below only catches a result that is really empty.
                String formatted = String.valueOf(formattedValue);
                Object[] labelArguments = ModelReflection.args(valueKey, new ReportLabel());
                Method labelMethod = ModelReflection.method(374785851144497761L, key);
                Object labelValue;
                try {
                    labelValue = labelMethod.invoke(report, labelArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                String label = String.valueOf(labelValue);
                String suffix;
                // An empty formatted part leaves text as the bare label with no separator;
                // otherwise the table entry is placed between label and formatted part.
                if (StringUtil.isEmpty(formatted)) {
                    suffix = "";
                } else {
                    suffix = decryptString(1723832640 + (char) -2388, -1723963710 - -(char) -10485,
                            (int) key) + formatted;
                }
                text = label + suffix;
            } else {
                // Taken for a non-zero flag or another payload type: a keyed method on payload
                // supplies the text directly.
                Object[] textArguments = ModelReflection.args(textKey);
                Method textMethod = ModelReflection.method(420728268160588048L, key);
                try {
                    value = textMethod.invoke(value, textArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                text = (String) value;
            }

            // Decoded on every path; a negative key returns it as is, and a non-zero flag also
            // returns it without inserting the text.
            String result = decryptString(1723832640 + (char) -2387, -1723963710 - -(char) -10119, (int) key);
            if (key < 0L) {
                return result;
            }
            if (flag == 0) {
                // Pattern and text go to a static method with a null receiver, with text as the
                // only format argument.
                Object[] messageArguments = ModelReflection.args(result, messageKey, new Object[]{text});
                Method messageMethod = ModelReflection.method(373034310431878692L, key);
                try {
                    result = (String) messageMethod.invoke(null, messageArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Gets two dates through keyed methods on this, compares them through a keyed method, and
     * returns one of two table messages chosen by the Boolean outcome; a null date on the
     * non-zero-flag paths returns null instead.
     */
    @Override
    public @Nullable @NlsSafe String describeRange(
        @NotNull long key,
        @NotNull ChannelPayload payload) {
        try {
            long startKey = key ^ 0x6066eab0a511L;
            long endKey = key ^ 0x25a26379870aL;
            // endKey is split into short, char and int because the end-date call passes (short,
            // payload, char, int), the same layout computeDate takes.
            int endHigh = (int) (endKey >>> 48);
            int endMiddle = (int) (endKey << 16 >>> 48);
            int endLow = (int) (endKey << 32 >>> 32);
            long messageKey = key ^ 0x678eef65b138L;
            int flag = FlowGuard.secondary();

            Object[] startArguments = ModelReflection.args(startKey, payload);
            Method startMethod = ModelReflection.method(-5112676939116120839L, key);
            Date start;
            try {
                start = (Date) startMethod.invoke(this, startArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] endArguments = ModelReflection.args((short) endHigh, payload, (char) endMiddle, endLow);
            Method endMethod = ModelReflection.method(-5112602591408722080L, key);
            Date end;
            try {
                end = (Date) endMethod.invoke(this, endArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // value starts as start; with a zero flag start itself is compared with end, while a
            // non-zero flag replaces it along the way so the comparison becomes now against end.
            Object value = start;
            boolean compare = true;
            // For a non-negative key with a non-zero flag, a null start returns null and value
            // moves on to end; compare stays true only for a strictly positive key.
            if (key >= 0L) {
                if (flag != 0) {
                    if (value == null) {
                        return null;
                    }
                    value = end;
                }
                compare = key > 0L;
            }
            if (compare) {
                // With a non-zero flag the value reaching here, end for a positive key or start
                // for a negative one, must be non-null, and is then replaced by the current time
                // from new Date().
                if (flag != 0) {
                    if (value == null) {
                        return null;
                    }
                    value = new Date();
                }
                // The comparison method is looked up by key and invoked on value with end as its
                // argument; its Boolean answer replaces value.
                Object[] compareArguments = ModelReflection.args(end);
                Method compareMethod = ModelReflection.method(-5137995888119382211L, key);
                try {
                    value = compareMethod.invoke(value, compareArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // Unboxing requires value to be a Boolean by now, which holds whenever the comparison
            // above has run.
            int code = ((Boolean) value).booleanValue() ? 1 : 0;
            // A positive key chooses between two table entries: true returns the first message at
            // once, and false falls through with a fixed id; a negative key instead uses the 0 or
            // 1 in code as the id.
            if (key > 0L) {
                if (code != 0) {
                    Object[] messageArguments = ModelReflection.args(decryptString(-1250669940 - -(char) -6505,
                            -1250538870 + -(char) -11525, (int) key), messageKey,
                            new Object[]{});
                    Method messageMethod = ModelReflection.method(-4907662792059350803L, key);
                    try {
                        return (String) messageMethod.invoke(null, messageArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                code = -1250669940 - -(char) -6506;
            }
            Object[] messageArguments = ModelReflection.args(decryptString(code, 1250538870 + (char) -6210, (int) key),
                    messageKey, new Object[]{});
            Method messageMethod = ModelReflection.method(-4907662792059350803L, key);
            try {
                return (String) messageMethod.invoke(null, messageArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the Date from a keyed method on payload called with key ^ 0x6c54b6de4184 as its only
     * argument; a null result passes through unchanged.
     */
    protected @Nullable Date getTimestamp(@NotNull long key,
                                          @NotNull ChannelPayload payload) {
        try {
            long valueKey = key ^ 0x6c54b6de4184L;
            Object[] arguments = ModelReflection.args(valueKey);
            Method method = ModelReflection.method(2133666394401739690L, key);
            try {
                return (Date) method.invoke(payload, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Derives three sub-keys from one assembled key: the report key as a long, and the version and
     * record keys split into short, char and int parts. It reads a report and a version string
     * from the ExtendedLicenseSource, then asks the report for a Date using a new ReportRecord
     * built from the record parts and that version.
     */
    protected @Nullable Date computeDate(@NotNull short keyHigh,
                                         @NotNull ChannelPayload payload,
                                         char keyMiddle,
                                         int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long reportKey = key ^ 0x4f5f696d8a0fL;
            long versionKey = key ^ 0x3b4a3bd22a1cL;
            int versionHigh = (int) (versionKey >>> 48);
            int versionMiddle = (int) (versionKey << 16 >>> 48);
            int versionLow = (int) (versionKey << 32 >>> 32);
            long recordKey = key ^ 0x1af9c1647b39L;
            int recordHigh = (int) (recordKey >>> 48);
            int recordMiddle = (int) (recordKey << 16 >>> 48);
            int recordLow = (int) (recordKey << 32 >>> 32);
            long valueKey = key ^ 0x22e2d0ef4be1L;
            int flag = FlowGuard.secondary();

            // With a non-zero flag, a payload of another type returns null before any reflective
            // call.
            if (flag != 0 && !(payload instanceof ExtendedLicenseSource)) {
                return null;
            }
            ExtendedLicenseSource source = (ExtendedLicenseSource) payload;
            Object[] reportArguments = ModelReflection.args(reportKey);
            Method reportMethod = ModelReflection.method(4391117233850012957L, key);
            ReportPayload report;
            try {
                report = (ReportPayload) reportMethod.invoke(source, reportArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] versionArguments = ModelReflection.args((short) versionHigh, (char) versionMiddle, versionLow);
            Method versionMethod = ModelReflection.method(4392520757338862511L, key);
            String version;
            try {
                // The version string is read from the source itself, not from the report, and
                // reaches the report only inside the ReportRecord.
                version = (String) versionMethod.invoke(source, versionArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] valueArguments = ModelReflection.args(valueKey,
                    new ReportRecord((short) recordHigh, (char) recordMiddle, recordLow, version));
            Method valueMethod = ModelReflection.method(4391174663364105122L, key);
            Object value;
            try {
                value = valueMethod.invoke(report, valueArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Date) value;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Assembles the key from its three parts, XORs it with 0x73944de021f9 and returns the String
     * that a keyed method on payload gives for that value.
     */
    @Override
    public @Nullable @NlsSafe String getSummary(
        @NotNull short keyHigh,
        char keyMiddle,
        int keyLow,
        @NotNull ChannelPayload payload) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long summaryKey = key ^ 0x73944de021f9L;
            Object[] arguments = ModelReflection.args(summaryKey);
            Method method = ModelReflection.method(701400354176308643L, key);
            try {
                return (String) method.invoke(payload, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads a summary from the payload's report and formats it into a message, returning null when
     * the summary is missing or, with a non-zero flag, when keyMiddle is above zero.
     */
    @Override
    public @Nullable @NlsSafe String buildMessage(
        @NotNull short keyHigh,
        @NotNull ChannelPayload payload,
        char keyMiddle,
        int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long reportKey = key ^ 0x4bef2e5b3277L;
            long summaryKey = key ^ 0x265297d9f399L;
            long messageKey = key ^ 0x469ccb2a8e4aL;
            int flag = FlowGuard.primary();

            String summaryText = null;
            // With a non-zero flag the payload is cast without a type test; with a zero flag only
            // an ExtendedLicenseSource enters, and any other type leaves summaryText null.
            if (flag != 0 || payload instanceof ExtendedLicenseSource) {
                ExtendedLicenseSource source = (ExtendedLicenseSource) payload;
                Object[] reportArguments = ModelReflection.args(reportKey);
                Method reportMethod = ModelReflection.method(-8896749550722650779L, key);
                ReportPayload report;
                try {
                    report = (ReportPayload) reportMethod.invoke(source, reportArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] summaryArguments = ModelReflection.args(summaryKey, new ReportSummary());
                Method summaryMethod = ModelReflection.method(-8896699817850967078L, key);
                Object summary;
                try {
                    summary = summaryMethod.invoke(report, summaryArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // With a zero flag a null summary maps to null text; otherwise toString supplies
                // the text.
                if (flag == 0 && summary == null) {
                    summaryText = null;
                } else {
                    summaryText = summary.toString();
                }
                // With a non-zero flag, any keyMiddle above zero discards the summary again.
                if (keyMiddle > '\0' && flag != 0) {
                    summaryText = null;
                }
            }

            // By default the summary text is the pattern and flag sets the argument count; a
            // non-negative keyHigh switches to one argument and, for a zero flag, to a table
            // pattern after returning null for a missing summary.
            String pattern = summaryText;
            int count = flag;
            if (keyHigh >= 0) {
                if (flag == 0) {
                    if (pattern == null) {
                        return null;
                    }
                    pattern = decryptString(-1858441530 - 24691, -1858441530 - 3468, (int) key);
                }
                count = 1;
            }
            Object[] formatArguments = new Object[count];
            // summaryText always fills the first slot, whether or not it is also serving as the
            // pattern.
            formatArguments[0] = summaryText;
            Object[] messageArguments = ModelReflection.args(pattern, messageKey, formatArguments);
            Method messageMethod = ModelReflection.method(-8892819656718831713L, key);
            try {
                return (String) messageMethod.invoke(null, messageArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a message built from text derived from target when the filter decision is true, and
     * null otherwise.
     */
    @Override
    public @Nullable String buildKey(@NotNull ChannelPayload payload,
                                     @NotNull long key,
                                     @NotNull ActionTarget target) {
        try {
            long filterKey = key ^ 0x6787cef980ceL;
            long sourceKey = key ^ 0x207d69a15d11L;
            int sourceHigh = (int) (sourceKey >>> 48);
            int sourceMiddle = (int) (sourceKey << 16 >>> 48);
            int sourceLow = (int) (sourceKey << 32 >>> 32);
            long providerKey = key ^ 0x41cd29e9b002L;
            int providerHigh = (int) (providerKey >>> 48);
            int providerMiddle = (int) (providerKey << 16 >>> 48);
            int providerLow = (int) (providerKey << 32 >>> 32);
            long textKey = key ^ 0x7bef09668055L;
            long messageKey = key ^ 0x4476aa1cf69bL;

            Object value = target;
            // With a positive key a keyed boolean method on this decides, called with filterKey
            // and payload in the order matchesFilter takes them; for any other key no call is made
            // and value still holds target when unboxed.
            if (key > 0L) {
                Object[] filterArguments = ModelReflection.args(filterKey, payload);
                Method filterMethod = ModelReflection.method(-94632154313081807L, key);
                try {
                    value = filterMethod.invoke(this, filterArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            boolean matched = (Boolean) value;
            if (matched) {
                // Three chained calls: a static keyed method returns an object from the source key
                // parts, a method on it returns a provider from the provider key parts, and the
                // provider turns target into text with false and textKey as further arguments.
                Object[] sourceArguments = ModelReflection.args((short) sourceHigh, (char) sourceMiddle, sourceLow);
                Method sourceMethod = ModelReflection.method(-263974003182369461L, key);
                Object source;
                try {
                    source = sourceMethod.invoke(null, sourceArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] providerArguments = ModelReflection.args((short) providerHigh, (char) providerMiddle,
                        providerLow);
                Method providerMethod = ModelReflection.method(-241084745697708470L, key);
                Object provider;
                try {
                    provider = providerMethod.invoke(source, providerArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] textArguments = ModelReflection.args(target, false, textKey);
                Method textMethod = ModelReflection.method(-242030446914122130L, key);
                String text;
                try {
                    text = (String) textMethod.invoke(provider, textArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The text becomes the single format argument of a table pattern handed to a
                // static message method.
                Object[] messageArguments = ModelReflection.args(decryptString(-267644940 - -26255,
                        -267644940 - -15646, (int) key), messageKey, new Object[]{text});
                Method messageMethod = ModelReflection.method(-268147482525968562L, key);
                try {
                    return (String) messageMethod.invoke(null, messageArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Reached only when the filter decision was false.
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Returns the string table entry selected by the keys, decoding it on first use.
    private static String decryptString(int id,
                                        int mask,
                                        int key) {
        // The id is XORed with the caller's key and a fixed constant and cut to 16 bits, so the
        // same id gives different indexes under different keys; a valid call must land in 0 to 32.
        int index = (id ^ key ^ 0xffff8ba7) & 0xffff;
        if (encryptedStrings[index] == null) return ""; // an emptied entry reads ""
        // Decoding happens once per index, and the first caller's mask and key decide the stored
        // text; later calls with other masks or keys get that same text.
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int offset;
            // The low 8 bits of the entry's first char select one of 256 offsets from the switch
            // below, with 255 taking the default.
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 0xea;
                    break;
                case 1:
                    offset = 0xdb;
                    break;
                case 2:
                    offset = 0x8b;
                    break;
                case 3:
                    offset = 0xb1;
                    break;
                case 4:
                    offset = 0x86;
                    break;
                case 5:
                    offset = 0xc5;
                    break;
                case 6:
                    offset = 0xcd;
                    break;
                case 7:
                    offset = 0x59;
                    break;
                case 8:
                    offset = 0xc6;
                    break;
                case 9:
                    offset = 0xc4;
                    break;
                case 10:
                    offset = 0xfe;
                    break;
                case 11:
                    offset = 0x7c;
                    break;
                case 12:
                    offset = 0x48;
                    break;
                case 13:
                    offset = 0x60;
                    break;
                case 14:
                    offset = 0x9d;
                    break;
                case 15:
                    offset = 0x98;
                    break;
                case 16:
                    offset = 0x93;
                    break;
                case 17:
                    offset = 0x32;
                    break;
                case 18:
                    offset = 0x40;
                    break;
                case 19:
                    offset = 0xce;
                    break;
                case 20:
                    offset = 0x89;
                    break;
                case 21:
                    offset = 0x4f;
                    break;
                case 22:
                    offset = 0x02;
                    break;
                case 23:
                    offset = 0xf0;
                    break;
                case 24:
                    offset = 0xfa;
                    break;
                case 25:
                    offset = 0x24;
                    break;
                case 26:
                    offset = 0xba;
                    break;
                case 27:
                    offset = 0x58;
                    break;
                case 28:
                    offset = 0xc9;
                    break;
                case 29:
                    offset = 0xfd;
                    break;
                case 30:
                    offset = 0x96;
                    break;
                case 31:
                    offset = 0x79;
                    break;
                case 32:
                    offset = 0x6b;
                    break;
                case 33:
                    offset = 0x99;
                    break;
                case 34:
                    offset = 0x82;
                    break;
                case 35:
                    offset = 0x9a;
                    break;
                case 36:
                    offset = 0x2d;
                    break;
                case 37:
                    offset = 0x2a;
                    break;
                case 38:
                    offset = 0x80;
                    break;
                case 39:
                    offset = 0x37;
                    break;
                case 40:
                    offset = 0x8f;
                    break;
                case 41:
                    offset = 0x9f;
                    break;
                case 42:
                    offset = 0x7e;
                    break;
                case 43:
                    offset = 0xe4;
                    break;
                case 44:
                    offset = 0xc3;
                    break;
                case 45:
                    offset = 0xe8;
                    break;
                case 46:
                    offset = 0x0a;
                    break;
                case 47:
                    offset = 0x4b;
                    break;
                case 48:
                    offset = 0xb3;
                    break;
                case 49:
                    offset = 0x13;
                    break;
                case 50:
                    offset = 0xf5;
                    break;
                case 51:
                    offset = 0x17;
                    break;
                case 52:
                    offset = 0xf1;
                    break;
                case 53:
                    offset = 0x16;
                    break;
                case 54:
                    offset = 0x08;
                    break;
                case 55:
                    offset = 0x34;
                    break;
                case 56:
                    offset = 0xaf;
                    break;
                case 57:
                    offset = 0xa2;
                    break;
                case 58:
                    offset = 0x01;
                    break;
                case 59:
                    offset = 0xd3;
                    break;
                case 60:
                    offset = 0xcc;
                    break;
                case 61:
                    offset = 0x47;
                    break;
                case 62:
                    offset = 0xf6;
                    break;
                case 63:
                    offset = 0xaa;
                    break;
                case 64:
                    offset = 0x84;
                    break;
                case 65:
                    offset = 0x9b;
                    break;
                case 66:
                    offset = 0xb7;
                    break;
                case 67:
                    offset = 0x45;
                    break;
                case 68:
                    offset = 0xa5;
                    break;
                case 69:
                    offset = 0x27;
                    break;
                case 70:
                    offset = 0x25;
                    break;
                case 71:
                    offset = 0x0e;
                    break;
                case 72:
                    offset = 0xd0;
                    break;
                case 73:
                    offset = 0xcf;
                    break;
                case 74:
                    offset = 0xab;
                    break;
                case 75:
                    offset = 0x74;
                    break;
                case 76:
                    offset = 0xe2;
                    break;
                case 77:
                    offset = 0x46;
                    break;
                case 78:
                    offset = 0x04;
                    break;
                case 79:
                    offset = 0x3b;
                    break;
                case 80:
                    offset = 0xb9;
                    break;
                case 81:
                    offset = 0x11;
                    break;
                case 82:
                    offset = 0xc0;
                    break;
                case 83:
                    offset = 0xac;
                    break;
                case 84:
                    offset = 0xae;
                    break;
                case 85:
                    offset = 0x8c;
                    break;
                case 86:
                    offset = 0x76;
                    break;
                case 87:
                    offset = 0x8a;
                    break;
                case 88:
                    offset = 0x2e;
                    break;
                case 89:
                    offset = 0xdf;
                    break;
                case 90:
                    offset = 0x0b;
                    break;
                case 91:
                    offset = 0x73;
                    break;
                case 92:
                    offset = 0xbe;
                    break;
                case 93:
                    offset = 0xf4;
                    break;
                case 94:
                    offset = 0x9c;
                    break;
                case 95:
                    offset = 0x15;
                    break;
                case 96:
                    offset = 0x5c;
                    break;
                case 97:
                    offset = 0x1e;
                    break;
                case 98:
                    offset = 0x44;
                    break;
                case 99:
                    offset = 0xec;
                    break;
                case 100:
                    offset = 0xfb;
                    break;
                case 101:
                    offset = 0xed;
                    break;
                case 102:
                    offset = 0x53;
                    break;
                case 103:
                    offset = 0xd1;
                    break;
                case 104:
                    offset = 0xa1;
                    break;
                case 105:
                    offset = 0xf7;
                    break;
                case 106:
                    offset = 0x23;
                    break;
                case 107:
                    offset = 0x55;
                    break;
                case 108:
                    offset = 0x5e;
                    break;
                case 109:
                    offset = 0x1c;
                    break;
                case 110:
                    offset = 0x36;
                    break;
                case 111:
                    offset = 0x6c;
                    break;
                case 112:
                    offset = 0xd9;
                    break;
                case 113:
                    offset = 0x91;
                    break;
                case 114:
                    offset = 0xb8;
                    break;
                case 115:
                    offset = 0x05;
                    break;
                case 116:
                    offset = 0x62;
                    break;
                case 117:
                    offset = 0xbd;
                    break;
                case 118:
                    offset = 0xe3;
                    break;
                case 119:
                    offset = 0x7d;
                    break;
                case 120:
                    offset = 0xe7;
                    break;
                case 121:
                    offset = 0x5f;
                    break;
                case 122:
                    offset = 0xe0;
                    break;
                case 123:
                    offset = 0xde;
                    break;
                case 124:
                    offset = 0xad;
                    break;
                case 125:
                    offset = 0x03;
                    break;
                case 126:
                    offset = 0x6e;
                    break;
                case 127:
                    offset = 0xb0;
                    break;
                case 128:
                    offset = 0xeb;
                    break;
                case 129:
                    offset = 0x50;
                    break;
                case 130:
                    offset = 0x5d;
                    break;
                case 131:
                    offset = 0x7f;
                    break;
                case 132:
                    offset = 0xe5;
                    break;
                case 133:
                    offset = 0x35;
                    break;
                case 134:
                    offset = 0x0d;
                    break;
                case 135:
                    offset = 0xa9;
                    break;
                case 136:
                    offset = 0x07;
                    break;
                case 137:
                    offset = 0x20;
                    break;
                case 138:
                    offset = 0xca;
                    break;
                case 139:
                    offset = 0x72;
                    break;
                case 140:
                    offset = 0x3e;
                    break;
                case 141:
                    offset = 0x06;
                    break;
                case 142:
                    offset = 0x3c;
                    break;
                case 143:
                    offset = 0x94;
                    break;
                case 144:
                    offset = 0x4d;
                    break;
                case 145:
                    offset = 0x68;
                    break;
                case 146:
                    offset = 0x64;
                    break;
                case 147:
                    offset = 0x49;
                    break;
                case 148:
                    offset = 0x77;
                    break;
                case 149:
                    offset = 0x3a;
                    break;
                case 150:
                    offset = 0x18;
                    break;
                case 151:
                    offset = 0xb4;
                    break;
                case 152:
                    offset = 0x1a;
                    break;
                case 153:
                    offset = 0x41;
                    break;
                case 154:
                    offset = 0xcb;
                    break;
                case 155:
                    offset = 0xc7;
                    break;
                case 156:
                    offset = 0x39;
                    break;
                case 157:
                    offset = 0x57;
                    break;
                case 158:
                    offset = 0x85;
                    break;
                case 159:
                    offset = 0x9e;
                    break;
                case 160:
                    offset = 0x1d;
                    break;
                case 161:
                    offset = 0x4e;
                    break;
                case 162:
                    offset = 0xbc;
                    break;
                case 163:
                    offset = 0xc1;
                    break;
                case 164:
                    offset = 0xd2;
                    break;
                case 165:
                    offset = 0x38;
                    break;
                case 166:
                    offset = 0x92;
                    break;
                case 167:
                    offset = 0x7a;
                    break;
                case 168:
                    offset = 0x29;
                    break;
                case 169:
                    offset = 0xf9;
                    break;
                case 170:
                    offset = 0x28;
                    break;
                case 171:
                    offset = 0x88;
                    break;
                case 172:
                    offset = 0x4c;
                    break;
                case 173:
                    offset = 0xa3;
                    break;
                case 174:
                    offset = 0xa7;
                    break;
                case 175:
                    offset = 0xa8;
                    break;
                case 176:
                    offset = 0x33;
                    break;
                case 177:
                    offset = 0xe9;
                    break;
                case 178:
                    offset = 0x42;
                    break;
                case 179:
                    offset = 0xd4;
                    break;
                case 180:
                    offset = 0x61;
                    break;
                case 181:
                    offset = 0x4a;
                    break;
                case 182:
                    offset = 0xda;
                    break;
                case 183:
                    offset = 0x97;
                    break;
                case 184:
                    offset = 0x65;
                    break;
                case 185:
                    offset = 0x5b;
                    break;
                case 186:
                    offset = 0x87;
                    break;
                case 187:
                    offset = 0xfc;
                    break;
                case 188:
                    offset = 0xd8;
                    break;
                case 189:
                    offset = 0x0c;
                    break;
                case 190:
                    offset = 0x12;
                    break;
                case 191:
                    offset = 0x3f;
                    break;
                case 192:
                    offset = 0xa6;
                    break;
                case 193:
                    offset = 0x83;
                    break;
                case 194:
                    offset = 0x81;
                    break;
                case 195:
                    offset = 0xee;
                    break;
                case 196:
                    offset = 0x75;
                    break;
                case 197:
                    offset = 0xf2;
                    break;
                case 198:
                    offset = 0xe1;
                    break;
                case 199:
                    offset = 0xff;
                    break;
                case 200:
                    offset = 0x6d;
                    break;
                case 201:
                    offset = 0xa0;
                    break;
                case 202:
                    offset = 0xa4;
                    break;
                case 203:
                    offset = 0x5a;
                    break;
                case 204:
                    offset = 0x63;
                    break;
                case 205:
                    offset = 0x69;
                    break;
                case 206:
                    offset = 0x8d;
                    break;
                case 207:
                    offset = 0x2c;
                    break;
                case 208:
                    offset = 0xef;
                    break;
                case 209:
                    offset = 0x14;
                    break;
                case 210:
                    offset = 0x43;
                    break;
                case 211:
                    offset = 0x54;
                    break;
                case 212:
                    offset = 0x90;
                    break;
                case 213:
                    offset = 0x31;
                    break;
                case 214:
                    offset = 0x2b;
                    break;
                case 215:
                    offset = 0x1b;
                    break;
                case 216:
                    offset = 0x52;
                    break;
                case 217:
                    offset = 0xc2;
                    break;
                case 218:
                    offset = 0x10;
                    break;
                case 219:
                    offset = 0x8e;
                    break;
                case 220:
                    offset = 0x51;
                    break;
                case 221:
                    offset = 0x6f;
                    break;
                case 222:
                    offset = 0x66;
                    break;
                case 223:
                    offset = 0x78;
                    break;
                case 224:
                    offset = 0x95;
                    break;
                case 225:
                    offset = 0xf3;
                    break;
                case 226:
                    offset = 0x56;
                    break;
                case 227:
                    offset = 0xd5;
                    break;
                case 228:
                    offset = 0xdc;
                    break;
                case 229:
                    offset = 0x7b;
                    break;
                case 230:
                    offset = 0x22;
                    break;
                case 231:
                    offset = 0x3d;
                    break;
                case 232:
                    offset = 0xbf;
                    break;
                case 233:
                    offset = 0x09;
                    break;
                case 234:
                    offset = 0x26;
                    break;
                case 235:
                    offset = 0x21;
                    break;
                case 236:
                    offset = 0x70;
                    break;
                case 237:
                    offset = 0x19;
                    break;
                case 238:
                    offset = 0x71;
                    break;
                case 239:
                    offset = 0xdd;
                    break;
                case 240:
                    offset = 0xd7;
                    break;
                case 241:
                    offset = 0x6a;
                    break;
                case 242:
                    offset = 0xc8;
                    break;
                case 243:
                    offset = 0x67;
                    break;
                case 244:
                    offset = 0x1f;
                    break;
                case 245:
                    offset = 0x0f;
                    break;
                case 246:
                    offset = 0xb6;
                    break;
                case 247:
                    offset = 0x30;
                    break;
                case 248:
                    offset = 0xb2;
                    break;
                case 249:
                    offset = 0xf8;
                    break;
                case 250:
                    offset = 0x2f;
                    break;
                case 251:
                    offset = 0xd6;
                    break;
                case 252:
                    offset = 0xb5;
                    break;
                case 253:
                    offset = 0xbb;
                    break;
                case 254:
                    offset = 0x00;
                    break;
                default:
                    offset = 0xe6;
                    break;
            }

            // mask ^ key supplies two seed bytes, bits 0 to 7 for even positions and bits 8 to 15
            // for odd ones, each reduced by the offset modulo 256; for example a byte of 0x10 with
            // offset 0x20 gives -16, corrected to 240.
            int combined = mask ^ key;
            int evenKey = (combined & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions run separate key streams; after each char is decoded its key
            // is rotated right by 3 within 8 bits and XORed with that decoded char, so each output
            // depends on the earlier ones in its stream, and a key of 0x01, for instance, rotates
            // to 0x20.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }

            // Interned before caching, so repeated lookups return the identical instance.
            decryptedStrings[index] = new String(chars).intern();
        }

        return decryptedStrings[index];
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler accepts checked
        // throwables here; the cast is erased at runtime and the original throwable leaves
        // unchanged, while the declared RuntimeException return is never produced and only lets
        // callers write throw rethrow(thrown) to end a path.
        throw (T) thrown;
    }
}
